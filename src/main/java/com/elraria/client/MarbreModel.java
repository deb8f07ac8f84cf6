/*
 * Renders a block model whose large texture is spread across neighbouring blocks, with each block
 * showing one tile of it chosen from its world position. The constructor works out, per face, the
 * texture to use, how many tiles per side that texture holds, and a linear map from vertex
 * position to texture coordinate. getModelData puts the block position into the model data, and
 * getQuads turns it into one tile index per face. On first use, cuire bakes, retextures and caches
 * the quads for a face and tile. Culled quads are cached per face and tile, and unculled quads are
 * joined into one list cached per combination of six tiles.
 */
package com.elraria.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.BlockElement;
import net.minecraft.client.renderer.block.model.BlockElementFace;
import net.minecraft.client.renderer.block.model.BlockFaceUV;
import net.minecraft.client.renderer.block.model.FaceBakery;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.IDynamicBakedModel;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

import org.joml.Vector3f;

public class MarbreModel implements IDynamicBakedModel {

    /** Nombre de pixels du patron qui couvrent un bloc. */
    public static final int PIXELS_PAR_BLOC = 64;

    /** Les coordonnées sont ramenées modulo ce côté. */
    public static final int COTE = 16;

    /**
     * Six, one per Direction; it sizes every per-face array and cache.
     */
    private static final int TOUTES_LES_FACES = Direction.values().length;

    /** Position du bloc, transmise par getModelData. */
    public static final ModelProperty<BlockPos> POSITION = new ModelProperty<>();

    /**
     * One shared baker, used both to measure the texture map and to bake the real quads.
     */
    private static final FaceBakery BOULANGERIE = new FaceBakery();

    private final TextureAtlasSprite peinture;
    private final ItemTransforms transformations;
    private final List<BlockElement> boites;
    private final ModelState orientation;

    /**
     * Culled quads, one slot per face and tile at direction.ordinal() * 256 + tile; a slot stays
     * null until cuire fills it.
     */
    private final AtomicReferenceArray<List<BakedQuad>> masquantes;
    /**
     * Unculled quads with the same slot layout as masquantes; the same cuire call fills both.
     */
    private final AtomicReferenceArray<List<BakedQuad>> libres;
    /**
     * Complete unculled quad lists for a block, keyed by its six tile indices as packed in paquet.
     */
    private final Map<Long, List<BakedQuad>> paquets;

    /** Le repère de texture, la peinture et le nombre de morceaux de chaque face, indexés par direction. */
    private final Repere[] reperes = new Repere[TOUTES_LES_FACES];
    /**
     * Texture used to bake each face, indexed by the direction the baked quad ends up facing.
     */
    private final TextureAtlasSprite[] peintures = new TextureAtlasSprite[TOUTES_LES_FACES];
    /**
     * Tiles per side for each face, kept between 1 and COTE.
     */
    private final int[] cotes = new int[TOUTES_LES_FACES];

    public MarbreModel(
        TextureAtlasSprite peinture,
        Function<String, TextureAtlasSprite> resoudre,
        ItemTransforms transformations,
        List<BlockElement> boites,
        ModelState orientation,
        Direction.Axis axe
    ) {
        // 6 * 16 * 16 = 1536 slots, enough for every face and every tile index.
        this.masquantes = new AtomicReferenceArray<>(TOUTES_LES_FACES * COTE * COTE);
        this.libres = new AtomicReferenceArray<>(TOUTES_LES_FACES * COTE * COTE);
        this.paquets = new ConcurrentHashMap<>();
        this.peinture = peinture;
        this.transformations = transformations;
        this.boites = boites;
        this.orientation = orientation;

        // Every face starts with the main texture, so a direction that no element face reaches
        // still has a texture and a tile count.
        for (Direction face : Direction.values()) {
            peintures[face.ordinal()] = peinture;
            // Clamping example: width 32 gives 32 / 64 = 0, raised to 1; width 2048 gives 32,
            // lowered to 16.
            cotes[face.ordinal()] = Math.max(1, Math.min(COTE, peinture.contents().width() / PIXELS_PAR_BLOC));
        }
        for (BlockElement boite : boites) {
            for (Map.Entry<Direction, BlockElementFace> entree : boite.faces.entrySet()) {
                // The element's face direction is turned by the model rotation, so the arrays are
                // indexed the way cuire looks them up; when several element faces land on the same
                // direction, the one read last wins.
                Direction ou = Direction.rotate(orientation.getRotation().getMatrix(), entree.getKey());
                TextureAtlasSprite feuille = resoudre.apply(entree.getValue().texture());
                peintures[ou.ordinal()] = feuille;
                cotes[ou.ordinal()] = Math.max(1, Math.min(COTE, feuille.contents().width() / PIXELS_PAR_BLOC));
            }
        }
        for (Direction face : Direction.values()) {
            // The map is measured on an unrotated full face with the main texture, then pivoted
            // toward the block's axis.
            reperes[face.ordinal()] = pivoter(releverLeRepere(face), face, axe);
        }
    }

    /** Échange U et V d'une face latérale pour que V suive l'axe du bloc. */
    private static Repere pivoter(Repere repere, Direction face, Direction.Axis axe) {
        // Left as is when there is no axis, when the face lies across the axis (such as the end
        // caps of a column), or when V already follows the axis.
        if (axe == null || face.getAxis() == axe || repere.axeV() == axe) {
            return repere;
        }
        // Swaps the whole (axis, slope, origin) triples, so each map keeps its own slope and
        // origin.
        return new Repere(repere.axeV(), repere.penteV(), repere.origineV(), repere.axeU(), repere.penteU(), repere.origineU());
    }

    /**
     * Choisit l'axe du monde qui suit le mieux la coordonnée de texture voulue, puis en tire la pente et
     * l'origine à partir de deux coins distincts.
     *
     * @param face     la face cuite
     * @param points   les sommets de la face
     * @param textures le U et le V de chaque sommet, ramenés entre 0 et 1
     * @param quelle   0 pour le U, 1 pour le V
     */
    private static Droite ajuster(Direction face, Vector3f[] points, float[][] textures, int quelle) {
        // Starts from X with zero strength, so an axis replaces it only when its covariance is
        // larger in magnitude.
        Direction.Axis horizontal = Direction.Axis.X;
        double force = 0.0;
        for (Direction.Axis axe : Direction.Axis.values()) {
            // The face's normal axis is constant over the face and cannot carry a texture
            // coordinate.
            if (axe == face.getAxis()) {
                continue;
            }
            double centrePoint = moyennePoints(points, axe);
            double centreTexture = moyenneTextures(textures, quelle);
            // Sum of products of deviations from the means: its sign tells whether the texture
            // coordinate rises or falls along the axis, and its size tells how closely it follows.
            double produit = 0.0;
            for (int coin = 0; coin < 4; coin++) {
                produit += (Repere.selon(axe, points[coin]) - centrePoint) * (textures[coin][quelle] - centreTexture);
            }
            if (Math.abs(produit) > Math.abs(force)) {
                force = produit;
                horizontal = axe;
            }
        }
        // Slope and origin come from the first pair of corners that differ along the chosen axis;
        // for example, x going from 0 to 1 while u goes from 1 to 0 gives slope -1 and origin 1.
        for (int a = 0; a < 4; a++) {
            for (int b = a + 1; b < 4; b++) {
                float pa = Repere.selon(horizontal, points[a]);
                float pb = Repere.selon(horizontal, points[b]);
                if (Math.abs(pb - pa) > 1.0E-4f) {
                    float pente = (textures[b][quelle] - textures[a][quelle]) / (pb - pa);
                    return new Droite(horizontal, pente, textures[a][quelle] - pente * pa);
                }
            }
        }
        // Reached only when no two corners differ along the axis; an identity map is used.
        return new Droite(horizontal, 1.0f, 0.0f);
    }

    private static double moyennePoints(Vector3f[] points, Direction.Axis axe) {
        double total = 0.0;
        for (Vector3f point : points) {
            total += Repere.selon(axe, point);
        }
        return total / points.length;
    }

    private static double moyenneTextures(float[][] textures, int quelle) {
        double total = 0.0;
        for (float[] texture : textures) {
            total += texture[quelle];
        }
        return total / textures.length;
    }

    /**
     * Two linear maps from a world position on a face to texture coordinates, each reading one
     * axis; on a block face they give values from 0 to 1.
     */
    private record Repere(Direction.Axis axeU, float penteU, float origineU, Direction.Axis axeV, float penteV, float origineV) {

        float u(Vector3f point) {
            return penteU * selon(axeU, point) + origineU;
        }

        float v(Vector3f point) {
            return penteV * selon(axeV, point) + origineV;
        }

        /** L'indice du morceau de patron, tiré de la position du bloc. */
        int morceau(BlockPos ou, int cote) {
            // The sign of the slope flips the coordinate so the tile index advances the same way
            // the texture does, and neighbouring blocks continue the pattern; floorMod keeps
            // negative coordinates in range, e.g. cote 4, negative slope, x = 5 gives floorMod(-5,
            // 4) = 3.
            int u = Math.floorMod(sens(penteU) * coordonnee(axeU, ou), cote);
            int v = Math.floorMod(sens(penteV) * coordonnee(axeV, ou), cote);
            // Packed with COTE rather than the face's own tile count, so the layout is fixed;
            // cuire unpacks it with / COTE and % COTE.
            return u * COTE + v;
        }

        private static int sens(float pente) {
            return pente > 0 ? 1 : -1;
        }

        private static float selon(Direction.Axis axe, Vector3f point) {
            return switch (axe) {
                case X -> point.x();
                case Y -> point.y();
                case Z -> point.z();
            };
        }

        private static int coordonnee(Direction.Axis axe, BlockPos ou) {
            return switch (axe) {
                case X -> ou.getX();
                case Y -> ou.getY();
                case Z -> ou.getZ();
            };
        }
    }

    /**
     * One fitted line: the axis it reads, its slope and its origin.
     */
    private record Droite(Direction.Axis axe, float pente, float origine) {
    }

    /** Cuit une face pleine sans rotation et lit sur ses quatre coins le lien entre position et texture. */
    private Repere releverLeRepere(Direction face) {
        // Full UV from 0 to 16 with no rotation, so the four corners carry the texture's extreme
        // coordinates.
        BlockFaceUV pleine = new BlockFaceUV(new float[] { 0f, 0f, 16f, 16f }, 0);
        // Bakes the whole block face (0 to 16) with the main texture to see how the baker lays
        // texture over position for this direction.
        int[] brut = BOULANGERIE.bakeQuad(new Vector3f(0, 0, 0), new Vector3f(16, 16, 16), new BlockElementFace(face, -1, "", pleine), peinture, face, BlockModelRotation.X0_Y0, null, true).getVertices();
        // Number of ints per vertex; each corner's data starts at coin * pas.
        int pas = brut.length / 4;
        Vector3f[] points = new Vector3f[4];
        float[][] textures = new float[4][2];
        for (int coin = 0; coin < 4; coin++) {
            // The first three ints hold the position as float bits, and offsets 4 and 5 hold U and
            // V; the same layout is read and written in reteindre.
            points[coin] = new Vector3f(Float.intBitsToFloat(brut[coin * pas]), Float.intBitsToFloat(brut[coin * pas + 1]), Float.intBitsToFloat(brut[coin * pas + 2]));
            // Dividing by the sprite's atlas range makes the fitted map independent of where the
            // texture sits in the atlas.
            textures[coin][0] = normaliser(Float.intBitsToFloat(brut[coin * pas + 4]), peinture.getU0(), peinture.getU1());
            textures[coin][1] = normaliser(Float.intBitsToFloat(brut[coin * pas + 5]), peinture.getV0(), peinture.getV1());
        }
        Droite horizontal = ajuster(face, points, textures, 0);
        Droite vertical = ajuster(face, points, textures, 1);
        return new Repere(horizontal.axe(), horizontal.pente(), horizontal.origine(), vertical.axe(), vertical.pente(), vertical.origine());
    }

    /** Ramène une coordonnée de l'atlas entre 0 et 1 sur le patron. */
    private static float normaliser(float atlas, float debut, float fin) {
        // Example: atlas 0.25 within a range from 0.2 to 0.3 gives (0.25 - 0.2) / 0.1 = 0.5.
        return (atlas - debut) / (fin - debut);
    }

    /**
     * Bakes every face of every element and keeps only those whose baked direction matches, so one
     * call fills both the culled and the unculled slot for this face and tile.
     */
    private void cuire(Direction direction, int morceau) {
        List<BakedQuad> avecMasque = new ArrayList<>();
        List<BakedQuad> sansMasque = new ArrayList<>();

        // Unpacks the index built by Repere.morceau: 35 gives tile column 2 and row 3.
        int morceauU = morceau / COTE;
        int morceauV = morceau % COTE;

        for (BlockElement boite : boites) {
            for (Map.Entry<Direction, BlockElementFace> entree : boite.faces.entrySet()) {
                BlockElementFace decrit = entree.getValue();

                // Uses the texture chosen for the target direction; quads facing elsewhere are
                // baked and then dropped.
                BakedQuad quadrilatere = BOULANGERIE.bakeQuad(
                    boite.from, boite.to, decrit, peintures[direction.ordinal()], entree.getKey(), orientation, boite.rotation, boite.shade
                );
                if (quadrilatere.getDirection() != direction) {
                    continue;
                }
                // Retextured before storing, so cached quads already show the chosen tile.
                reteindre(quadrilatere, morceauU, morceauV, cotes[direction.ordinal()]);
                (decrit.cullForDirection() == null ? sansMasque : avecMasque).add(quadrilatere);
            }
        }

        int index = direction.ordinal() * COTE * COTE + morceau;
        // Immutable copies are stored, so callers share the cached lists without being able to
        // change them.
        masquantes.set(index, List.copyOf(avecMasque));
        libres.set(index, List.copyOf(sansMasque));
    }

    /** Réécrit le U et le V de chaque sommet pour n'afficher que le morceau choisi du patron. */
    private void reteindre(BakedQuad quadrilatere, int morceauU, int morceauV, int cote) {
        // Writes straight into the vertex array of the quad that cuire has just baked.
        int[] sommets = quadrilatere.getVertices();
        Repere repere = reperes[quadrilatere.getDirection().ordinal()];
        TextureAtlasSprite feuille = quadrilatere.getSprite();
        int pas = sommets.length / 4;

        for (int coin = 0; coin < 4; coin++) {
            Vector3f point = new Vector3f(
                Float.intBitsToFloat(sommets[coin * pas]),
                Float.intBitsToFloat(sommets[coin * pas + 1]),
                Float.intBitsToFloat(sommets[coin * pas + 2])
            );
            // The local coordinate is offset by the tile and scaled down; with cote 4, tile 3 and
            // local u 0.5, this gives 3.5 / 4 = 0.875 of the texture.
            float u = (morceauU + repere.u(point)) / cote;
            float v = (morceauV + repere.v(point)) / cote;
            // getU and getV turn the 0 to 1 fraction into an atlas coordinate inside this quad's
            // sprite.
            sommets[coin * pas + 4] = Float.floatToRawIntBits(feuille.getU(u));
            sommets[coin * pas + 5] = Float.floatToRawIntBits(feuille.getV(v));
        }
    }

    /**
     * Bakes on a miss and reads the slot again; cuire also fills the other cache's slot, so a
     * later call there finds it ready.
     */
    private List<BakedQuad> aller(AtomicReferenceArray<List<BakedQuad>> ou, Direction direction, int morceau) {
        int index = direction.ordinal() * COTE * COTE + morceau;
        List<BakedQuad> deja = ou.get(index);
        if (deja == null) {
            cuire(direction, morceau);
            deja = ou.get(index);
        }
        return deja;
    }

    @Override
    public ModelData getModelData(BlockAndTintGetter niveau, BlockPos ou, BlockState etat, ModelData donnees) {
        // Stores an immutable copy of the position under POSITION for getQuads to read.
        return donnees.derive().with(POSITION, ou.immutable()).build();
    }

    @Override
    public List<BakedQuad> getQuads(BlockState etat, Direction face, RandomSource tirage, ModelData donnees, RenderType type) {
        // Absent when the model data did not come through getModelData.
        BlockPos ou = donnees.get(POSITION);

        if (face != null) {
            // For a given side, returns the culled quads for that side's tile; a missing position
            // falls back to BlockPos.ZERO, which gives a fixed tile.
            return aller(masquantes, face, reperes[face.ordinal()].morceau(ou == null ? BlockPos.ZERO : ou, cotes[face.ordinal()]));
        }
        // With no side, returns the unculled quads of all six faces as one list.
        return paquet(ou == null ? BlockPos.ZERO : ou);
    }

    private List<BakedQuad> paquet(BlockPos ou) {
        // Le paquet dépend des six morceaux du bloc, un par face.
        long index = 0;
        // Each step multiplies by 256 and adds a tile index from 0 to 255, so the six tiles fill
        // 48 bits of the long and different combinations never share a key.
        for (Direction direction : Direction.values()) {
            index = index * COTE * COTE + reperes[direction.ordinal()].morceau(ou, cotes[direction.ordinal()]);
        }
        // On a miss, gathers the six per-face unculled lists (baking any that are missing) and
        // stores their joined copy.
        List<BakedQuad> deja = paquets.get(index);
        if (deja == null) {
            List<BakedQuad> tout = new ArrayList<>();
            for (Direction direction : Direction.values()) {
                tout.addAll(aller(libres, direction, reperes[direction.ordinal()].morceau(ou, cotes[direction.ordinal()])));
            }
            deja = List.copyOf(tout);
            paquets.put(index, deja);
        }
        return deja;
    }

    /**
     * Fixed flags: ambient occlusion, 3D in GUIs and block lighting are on, and no custom renderer
     * is used.
     */
    @Override public boolean useAmbientOcclusion() { return true; }
    @Override public boolean isGui3d() { return true; }
    @Override public boolean usesBlockLight() { return true; }
    @Override public boolean isCustomRenderer() { return false; }
    /**
     * Break particles use the main texture, whatever texture each face uses.
     */
    @Override public TextureAtlasSprite getParticleIcon() { return peinture; }
    @Override public ItemTransforms getTransforms() { return transformations; }
    @Override public ItemOverrides getOverrides() { return ItemOverrides.EMPTY; }
}
