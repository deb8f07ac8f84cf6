/*
 * Draws a reservoir block entity in three layers inside one frame turned to the block's FACING: a
 * handle that dips briefly after each strike, a gauge needle eased toward the current pressure,
 * and a tinted water column whose height follows the stored amount. The needle's eased position is
 * kept in the block entity's aiguille field, so each reservoir carries its own lag from frame to
 * frame. The static aiguille helper rotates any dial piece about a pivot. colonne builds the water
 * from five quads through quad and sommet, which share one fixed alpha.
 */
package com.elraria.client.renderer;

import com.elraria.block.ReservoirBlock;
import com.elraria.block.entity.ReservoirBlockEntity;
import com.elraria.eau.Cotes;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Dessine le robinet, le manomètre et l'eau contenue dans le réservoir. */
public class ReservoirRenderer implements BlockEntityRenderer<ReservoirBlockEntity> {

    // Durée, en tics, du "coup" porté au robinet (le temps qu'il descende puis remonte).
    private static final float COUP = 8f;

    // Le manomètre balaie ses chiffres sur trois quarts de tour : de "0" vers son maximum.
    private static final float ZERO = 135f;
    /**
     * A value part turns the needle to ZERO - ECHELLE * part degrees: 0 gives 135°, 0.5 gives 0°
     * and 1 gives -135°.
     */
    private static final float ECHELLE = 270f;

    /**
     * The context is not kept, because every piece is fetched when drawn.
     */
    public ReservoirRenderer(BlockEntityRendererProvider.Context contexte) {
    }

    @Override
    public void render(ReservoirBlockEntity cuve, float partiel, PoseStack pose,
                       MultiBufferSource tampons, int lumiere, int recouvrement) {
        // Both the strike timing and the biome water colour read the level, so nothing is drawn
        // without one.
        if (cuve.getLevel() == null) {
            return;
        }
        // The handle and the needle share this cutout buffer, while the water uses its own
        // translucent buffer.
        VertexConsumer sommets = tampons.getBuffer(Sheets.cutoutBlockSheet());
        pose.pushPose();
        // Everything up to the closing popPose is drawn in the frame that Pieces.orienter builds
        // from FACING, so the handle, the gauge and the water all turn with the block.
        Pieces.orienter(pose, cuve.getBlockState().getValue(ReservoirBlock.FACING));

        // Le robinet descend puis remonte après chaque coup.
        float temps = (cuve.getLevel().getGameTime() + partiel - cuve.dernierCoup()) / COUP;
        // The dip is a sine bump over the COUP ticks after dernierCoup. Four ticks after a strike,
        // temps is 0.5, course is 1 and the handle sits 0.1125 lower. Before the strike or once it
        // is over, temps falls outside 0..1 and the handle stays at rest.
        float course = temps >= 0f && temps <= 1f ? Mth.sin(temps * Mth.PI) : 0f;
        // This inner push keeps the drop on the handle only.
        pose.pushPose();
        pose.translate(0f, -Cotes.COURSE_POMPE * course, 0f);
        Pieces.dessiner(Pieces.POIGNEE, pose, sommets, lumiere, recouvrement);
        pose.popPose();

        // L'aiguille glisse doucement vers la pression cible, d'où un léger retard.
        float cible = cuve.pression() * 0.006f;
        // Each frame covers a share of the gap equal to 0.36 times the real-time ticks since the
        // last frame, capped at 1 so the needle never overshoots. At exactly one tick per frame, a
        // gap of 0.5 shrinks by 0.18.
        cuve.aiguille += (cible - cuve.aiguille)
                * Math.min(1f, 0.12f * Minecraft.getInstance().getTimer().getRealtimeDeltaTicks() * 3f);
        // The eased value itself is passed as the dial fraction, so the needle turns with the
        // smoothing and not with the raw pressure.
        aiguille(pose, sommets, Pieces.AIGUILLE, Cotes.MANOMETRE, Cotes.MANOMETRE_AXE, cuve.aiguille, lumiere, recouvrement);

        // L'eau monte avec le niveau mémorisé par le réservoir.
        float part = cuve.eau() / (float) ReservoirBlockEntity.CAPACITE;
        // With eau() at 2000, part is 0.5 and the column rises 0.19685 above NIVEAU_BAS. When the
        // reservoir is empty, nothing is drawn.
        if (part > 0f) {
            // The biome water colour is read at the reservoir's own position, so the water matches
            // the surrounding water.
            int teinte = BiomeColors.getAverageWaterColor(cuve.getLevel(), cuve.getBlockPos());
            // The partly transparent water needs the translucent sheet, not the cutout one used
            // above.
            colonne(pose, tampons.getBuffer(Sheets.translucentCullBlockSheet()),
                    Cotes.NIVEAU_BAS, Cotes.NIVEAU_HAUTEUR * part, Cotes.NIVEAU_RAYON, teinte, lumiere, recouvrement);
        }
        pose.popPose();
    }

    /** Fait pivoter l'aiguille d'un cadran autour d'un axe, selon la valeur (0 à 1). */
    static void aiguille(PoseStack pose, VertexConsumer sommets, ModelResourceLocation piece,
            float[] centre, float[] axe, float part, int lumiere, int recouvrement) {
        // Translating to the centre, rotating, then translating back turns the piece about centre
        // instead of the model origin.
        pose.pushPose();
        pose.translate(centre[0], centre[1], centre[2]);
        pose.mulPose(new Quaternionf().rotateAxis((ZERO - ECHELLE * part) * Mth.DEG_TO_RAD, axe[0], axe[1], axe[2]));
        pose.translate(-centre[0], -centre[1], -centre[2]);
        Pieces.dessiner(piece, pose, sommets, lumiere, recouvrement);
        pose.popPose();
    }

    /** Dessine une colonne d'eau carrée, de demi-largeur r, posée sur le point bas. */
    private static void colonne(PoseStack pose, VertexConsumer sommets, float[] bas, float hauteur,
                                float r, int teinte, int lumiere, int recouvrement) {
        // Only the still-water sprite from the block atlas is used, so the water texture does not
        // animate as flowing water.
        TextureAtlasSprite eau = Minecraft.getInstance()
                .getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
                .apply(ResourceLocation.withDefaultNamespace("block/water_still"));
        // The tint is unpacked as 0xRRGGBB. For example, 0x336699 gives 0.2, 0.4 and 0.6.
        float rouge = ((teinte >> 16) & 0xFF) / 255f;
        float vert = ((teinte >> 8) & 0xFF) / 255f;
        float bleu = (teinte & 0xFF) / 255f;

        // The column is a square box of half-width r, centred on bas horizontally, with its base
        // at bas[1].
        float x0 = bas[0] - r, x1 = bas[0] + r;
        float z0 = bas[2] - r, z1 = bas[2] + r;
        float y0 = bas[1], y1 = bas[1] + hauteur;
        // Horizontally the texture uses the sprite's first quarter. Vertically it covers two
        // sprite heights per block of water, capped at the whole sprite. A height of 0.19685 uses
        // 0.3937 of it, so the texture is not squashed as the water rises.
        float u0 = eau.getU0(), u1 = eau.getU(0.25f), v0 = eau.getV0(), v1 = eau.getV(Math.min(1f, hauteur * 2f));

        // The matrix places the vertices, and the pose's normal matrix is passed on so the normals
        // turn with them.
        Matrix4f matrice = pose.last().pose();
        PoseStack.Pose p = pose.last();
        // Quatre parois.
        quad(sommets, matrice, p, x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0, u0, v1, u1, v0, rouge, vert, bleu, lumiere, recouvrement, 0, 0, -1);
        // Each wall lists its corners so that its front faces along the normal it is given. The
        // walls pass the height-dependent v first, so the bottom edge takes it and the top edge
        // takes the sprite's top.
        quad(sommets, matrice, p, x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1, u0, v1, u1, v0, rouge, vert, bleu, lumiere, recouvrement, 0, 0, 1);
        quad(sommets, matrice, p, x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0, u0, v1, u1, v0, rouge, vert, bleu, lumiere, recouvrement, -1, 0, 0);
        quad(sommets, matrice, p, x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1, u0, v1, u1, v0, rouge, vert, bleu, lumiere, recouvrement, 1, 0, 0);
        // Surface de l'eau.
        quad(sommets, matrice, p, x0, y1, z1, x1, y1, z1, x1, y1, z0, x0, y1, z0, u0, eau.getV(0.25f), u1, v0, rouge, vert, bleu, lumiere, recouvrement, 0, 1, 0);
    }

    /**
     * The corners take (u0,v0), (u1,v0), (u1,v1) and (u0,v1) in that order, so a and b share one v
     * row and c and d the other.
     */
    private static void quad(VertexConsumer sommets, Matrix4f matrice, PoseStack.Pose pose,
                             float ax, float ay, float az, float bx, float by, float bz,
                             float cx, float cy, float cz, float dx, float dy, float dz,
                             float u0, float v0, float u1, float v1,
                             float r, float g, float b, int lumiere, int recouvrement,
                             float nx, float ny, float nz) {
        // All four corners share one colour, one light value and one normal, so each face is lit
        // flatly.
        sommet(sommets, matrice, pose, ax, ay, az, u0, v0, r, g, b, lumiere, nx, ny, nz);
        sommet(sommets, matrice, pose, bx, by, bz, u1, v0, r, g, b, lumiere, nx, ny, nz);
        sommet(sommets, matrice, pose, cx, cy, cz, u1, v1, r, g, b, lumiere, nx, ny, nz);
        sommet(sommets, matrice, pose, dx, dy, dz, u0, v1, r, g, b, lumiere, nx, ny, nz);
    }

    private static void sommet(VertexConsumer sommets, Matrix4f matrice, PoseStack.Pose pose,
                               float x, float y, float z, float u, float v,
                               float r, float g, float b, int lumiere, float nx, float ny, float nz) {
        // The alpha is fixed at 0.85 for every water vertex, whatever the tint.
        sommets.addVertex(matrice, x, y, z).setColor(r, g, b, 0.85f).setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(lumiere).setNormal(pose, nx, ny, nz);
    }
}
