/*
 * Draws the saw item as a fixed frame plus an optional blade, chosen by the item's material, that
 * spins about a set pivot. The spin is held in two static fields that avancer advances by one
 * step, reading only the local player's main hand and attack key. angleAffiche then interpolates
 * that angle within the tick. Because the state is static, every saw rendered on this client shows
 * the same blade angle. Both models are drawn quad by quad through one foil-aware cutout buffer.
 */
package com.elraria.client.renderer;

import com.elraria.item.Lame;
import com.elraria.item.ScieItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Montre une scie : un châssis et, si elle en porte une, une lame que le rendu
 * fait tourner autour de son axe.
 */
public class ScieRenderer extends BlockEntityWithoutLevelRenderer {

    /** Le châssis commun à toutes les lames. */
    public static final ModelResourceLocation CHASSIS = piece("chassis");

    /** Une lame par matière. */
    public static final ModelResourceLocation LAME_FER = piece("lame_fer");
    public static final ModelResourceLocation LAME_DIAMANT = piece("lame_diamant");

    /** L'axe de la lame, en fraction de bloc. */
    private static final float PIVOT_X = 0.5606f;
    private static final float PIVOT_Y = 0.4607f;
    private static final float PIVOT_Z = 0.7922f;

    /** Décalage de la lame le long de Z, en pixels. */
    private static final float DECALAGE_LAME_PIXELS = 0f;

    /** Le décalage, en fraction du bloc (16 px = 1 bloc). */
    private static final float DECALAGE_LAME = DECALAGE_LAME_PIXELS / 16f;

    /** La lame tourne tant qu'on ne coupe pas, lentement... */
    private static final float RALENTI = 9f;
    /** ...et vite quand on tient le clic. */
    private static final float PLEIN_REGIME = 54f;

    /**
     * The blade angle in degrees, kept in 0..360 by avancer.
     */
    private static float angle;
    /**
     * The degrees added per tick in the latest call to avancer, 0 when the blade is still.
     */
    private static float vitesse;

    /**
     * Builds a standalone model location under "scie/" in the "moreblock_marble" namespace.
     */
    private static ModelResourceLocation piece(String nom) {
        return ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("moreblock_marble", "scie/" + nom));
    }

    public ScieRenderer(BlockEntityRenderDispatcher blocs, EntityModelSet modeles) {
        super(blocs, modeles);
    }

    /** Fait tourner la lame d'un cran. */
    public static void avancer() {
        // angleAffiche adds vitesse times the partial tick, so this must run once per game tick
        // for the drawn angle to move smoothly.
        Minecraft jeu = Minecraft.getInstance();
        // The speed is reset first, so the blade stops as soon as the local player no longer holds
        // a spinning saw in the main hand.
        vitesse = 0f;
        if (jeu.player != null) {
            ItemStack enMain = jeu.player.getMainHandItem();
            // Only the main hand counts here, and ScieItem.tourne must also report the saw as
            // running.
            if (enMain.getItem() instanceof ScieItem && ScieItem.tourne(enMain)) {
                vitesse = jeu.options.keyAttack.isDown() ? PLEIN_REGIME : RALENTI;
            }
        }
        // For example, 350 + 54 wraps to 44.
        angle = (angle + vitesse) % 360f;
    }

    private static float angleAffiche() {
        // Lissé à l'image, entre deux tics, pour ne pas saccader.
        float fraction = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);
        // With angle 44, vitesse 54 and a half-elapsed tick, the drawn angle is 71. The result may
        // pass 360, which has no effect on the rotation.
        return angle + vitesse * fraction;
    }

    @Override
    public void renderByItem(ItemStack scie, ItemDisplayContext contexte, PoseStack pose,
                             MultiBufferSource tampons, int lumiere, int recouvrement) {
        Minecraft jeu = Minecraft.getInstance();
        // The frame is always drawn, whether or not a blade is fitted.
        BakedModel chassis = jeu.getModelManager().getModel(CHASSIS);

        // L'éclat d'enchantement s'applique au châssis comme à la lame.
        VertexConsumer sommets = ItemRenderer.getFoilBuffer(tampons, Sheets.cutoutBlockSheet(), true, scie.hasFoil());

        dessiner(chassis, pose, sommets, lumiere, recouvrement);

        // Sans lame, on s'en tient au châssis.
        Lame montee = lameDe(scie);
        // A stack that is not a ScieItem, or a saw with no blade, stops after the frame.
        if (montee == null) {
            return;
        }

        // Any blade other than DIAMANT, whatever its material, falls back to the iron model.
        BakedModel lame = jeu.getModelManager().getModel(montee == Lame.DIAMANT ? LAME_DIAMANT : LAME_FER);

        pose.pushPose();
        // Rotation de la lame autour de son pivot.
        pose.translate(0f, 0f, DECALAGE_LAME);
        // The blade turns about the X axis through the pivot, after the Z offset is applied.
        pose.translate(PIVOT_X, PIVOT_Y, PIVOT_Z);
        pose.mulPose(Axis.XP.rotationDegrees(angleAffiche()));
        pose.translate(-PIVOT_X, -PIVOT_Y, -PIVOT_Z);
        dessiner(lame, pose, sommets, lumiere, recouvrement);
        pose.popPose();

    }

    private static Lame lameDe(ItemStack scie) {
        // Returns null when the stack is not a ScieItem, and otherwise whatever lame() gives,
        // which may also be null.
        return scie.getItem() instanceof ScieItem outil ? outil.lame() : null;
    }

    /** Dessine toutes les faces d'un modèle, avec ou sans direction. */
    private static void dessiner(BakedModel modele, PoseStack pose, VertexConsumer sommets, int lumiere, int recouvrement) {
        // The seed is fixed, so any random choice of quads inside the model is the same every
        // frame.
        RandomSource tirage = RandomSource.create(42L);
        List<BakedQuad> morceaux = new ArrayList<>();
        // Les polygones sans direction, puis ceux de chaque face.
        morceaux.addAll(modele.getQuads(null, null, tirage, ModelData.EMPTY, RenderType.cutout()));
        // The null-face quads are collected first, then each of the six faces. No face is culled,
        // so the item is drawn whole from any angle.
        for (Direction face : Direction.values()) {
            morceaux.addAll(modele.getQuads(null, face, tirage, ModelData.EMPTY, RenderType.cutout()));
        }
        for (BakedQuad morceau : morceaux) {
            // A white tint keeps the texture colours, and every quad gets the same light and
            // overlay.
            sommets.putBulkData(pose.last(), morceau, 1f, 1f, 1f, 1f, lumiere, recouvrement);
        }
    }
}
