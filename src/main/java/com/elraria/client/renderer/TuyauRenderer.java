/*
 * Draws a hose from each player's rope-hold point to the water source of a saw held in either
 * hand. The end is the attached reservoir's outlet, a point above the attached block, or a point
 * on the player's back. Positions are made relative to the camera, and the hose sags along a curve
 * sampled in SEGMENTS steps. Two passes of vertex pairs, forward then back, build two crossing
 * strips in the leash render type. Their light is blended from block and sky light at both ends.
 */
package com.elraria.client.renderer;

import com.elraria.Marbres;
import com.elraria.client.PointsDeLaScie;
import com.elraria.eau.Arrosage;
import com.elraria.eau.SourceDEau;
import com.elraria.item.ScieItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Le tuyau entre la scie et sa source d'eau (un réservoir ou le dos du porteur),
 * dessiné avec le type de rendu des laisses.
 */
public final class TuyauRenderer {

    /** Nombre de segments le long du tuyau, assez pour que la courbe paraisse lisse. */
    private static final int SEGMENTS = 24;

    /** Épaisseur du tuyau. */
    private static final float EPAISSEUR = 0.045f;

    /** Couleur du tuyau. */
    private static final float ROUGE = 0.88f;
    private static final float VERT = 0.68f;
    private static final float BLEU = 0.1f;

    /** Assombrissement du dessous. */
    private static final float SOUS_LA_LUMIERE = 0.62f;

    /**
     * Only the static methods are used; no instance is ever made.
     */
    private TuyauRenderer() {
    }

    public static void dessinerLesTuyaux(PoseStack pose, MultiBufferSource tampons, Vec3 camera,
                                         Iterable<? extends Player> joueurs, float partiel) {
        // Players whose hands hold no connected saw are skipped.
        for (Player joueur : joueurs) {
            Vec3 bout = tuyauDe(joueur, partiel);
            if (bout != null) {
                dessiner(pose, tampons, camera, joueur, bout, partiel);
            }
        }
    }

    /** Là où aboutit le tuyau, ou rien si l'objet n'en tient pas. */
    private static Vec3 tuyauDe(Player joueur, float partiel) {
        // Hands are tried in enum order, so a connected saw in the main hand takes precedence over
        // one in the off hand.
        for (InteractionHand main : InteractionHand.values()) {
            ItemStack objet = joueur.getItemInHand(main);
            if (!(objet.getItem() instanceof ScieItem)) {
                continue;
            }
            // Attachée à un réservoir, la scie y puise ; sinon, le tuyau part du
            // dos du porteur.
            BlockPos cuve = objet.get(Marbres.ATTACHE.get());
            if (cuve != null) {
                // If the attached position no longer holds a water source, the hose goes to a
                // point 0.9 above that block's base, centred on it.
                return joueur.level().getBlockEntity(cuve) instanceof SourceDEau source
                        ? source.sortie()
                        : new Vec3(cuve.getX() + 0.5D, cuve.getY() + 0.9D, cuve.getZ() + 0.5D);
            }
            // A saw with neither an attachment nor back-feeding moves on to the other hand.
            if (Arrosage.parLeDos(objet, joueur)) {
                return PointsDeLaScie.sortieDuDos(joueur, partiel);
            }
        }
        return null;
    }

    private static void dessiner(PoseStack pose, MultiBufferSource tampons, Vec3 camera,
                                 Player joueur, Vec3 arrivee, float partiel) {
        // The hose starts where a leash would be held, interpolated with the partial tick.
        Vec3 depart = joueur.getRopeHoldPosition(partiel);
        BlockPos cuve = BlockPos.containing(arrivee);

        pose.pushPose();
        // Vertices are then given relative to the start point, so the far end sits at (dx, dy,
        // dz).
        pose.translate(depart.x - camera.x, depart.y - camera.y, depart.z - camera.z);

        float dx = (float) (arrivee.x - depart.x);
        float dy = (float) (arrivee.y - depart.y);
        float dz = (float) (arrivee.z - depart.z);

        // Demi-largeur du tuyau, perpendiculaire à sa direction horizontale.
        float largeur = Mth.invSqrt(dx * dx + dz * dz) * EPAISSEUR / 2f;
        // The side offset is perpendicular to the horizontal direction and has length EPAISSEUR/2.
        // For dx 3 and dz 4, largeur is 0.0045, giving offsets of 0.018 and 0.0135, which total
        // 0.0225.
        float ecartX = dz * largeur;
        float ecartZ = dx * largeur;

        // Lumière prise aux yeux du joueur et à l'arrivée, puis interpolée le long du tuyau.
        BlockPos ouEstLeJoueur = BlockPos.containing(joueur.getEyePosition(partiel));
        // Light is read at the player's eyes and at the block containing the far end, separately
        // for block light and sky light.
        int blocIci = joueur.level().getBrightness(LightLayer.BLOCK, ouEstLeJoueur);
        int blocLaBas = joueur.level().getBrightness(LightLayer.BLOCK, cuve);
        int cielIci = joueur.level().getBrightness(LightLayer.SKY, ouEstLeJoueur);
        int cielLaBas = joueur.level().getBrightness(LightLayer.SKY, cuve);

        VertexConsumer corde = tampons.getBuffer(RenderType.leash());
        Matrix4f matrice = pose.last().pose();
        // Aller puis retour : deux bandes, la seconde décalée en hauteur.
        for (int pas = 0; pas <= SEGMENTS; pas++) {
            // In the first pass each pair runs from the lit top on one side to the darker bottom
            // on the other, and the render type joins successive pairs into a strip.
            paire(corde, matrice, dx, dy, dz, blocIci, blocLaBas, cielIci, cielLaBas,
                    EPAISSEUR, EPAISSEUR, ecartX, ecartZ, pas, false);
        }
        // The return pass walks back with the heights swapped, so its strip crosses the first one
        // and the hose shows its thickness from any side.
        for (int pas = SEGMENTS; pas >= 0; pas--) {
            paire(corde, matrice, dx, dy, dz, blocIci, blocLaBas, cielIci, cielLaBas,
                    EPAISSEUR, 0f, ecartX, ecartZ, pas, true);
        }

        pose.popPose();
    }

    /** Un rang : deux sommets à des hauteurs différentes. */
    private static void paire(VertexConsumer corde, Matrix4f matrice,
                              float dx, float dy, float dz,
                              int blocIci, int blocLaBas, int cielIci, int cielLaBas,
                              float hauteur, float epaisseur, float ecartX, float ecartZ,
                              int pas, boolean retour) {
        // Light is blended by position along the hose. Halfway, with block light 14 here and 4
        // there, the value is 9.
        float avance = pas / (float) SEGMENTS;
        int lumiere = LightTexture.pack(
                (int) Mth.lerp(avance, blocIci, blocLaBas),
                (int) Mth.lerp(avance, cielIci, cielLaBas));

        // Le tuyau s'arque entre ses deux bouts.
        float x = dx * avance;
        // The curve always starts at 0 and ends at dy, flat at its lower end. For dy 2 at the
        // midpoint, y is 0.5. For dy -2, y is -2 + 2 × 0.25 = -1.5.
        float y = dy > 0f ? dy * avance * avance : dy - dy * (1f - avance) * (1f - avance);
        float z = dz * avance;

        // The first vertex takes the -X/+Z side offset and the second the opposite side, so each
        // pair spans the hose's width.
        teindre(corde, matrice, x - ecartX, y + epaisseur, z + ecartZ, lumiere, !retour);
        teindre(corde, matrice, x + ecartX, y + hauteur - epaisseur, z - ecartZ, lumiere, retour);
    }

    private static void teindre(VertexConsumer tuyau, Matrix4f matrice,
                                float x, float y, float z, int lumiere, boolean enHaut) {
        // Le dessous est plus sombre.
        float part = enHaut ? 1f : SOUS_LA_LUMIERE;
        // The colour is fixed and opaque, and only its brightness changes between the upper and
        // lower vertices.
        tuyau.addVertex(matrice, x, y, z)
                .setColor(ROUGE * part, VERT * part, BLEU * part, 1f)
                .setLight(lumiere);
    }
}
