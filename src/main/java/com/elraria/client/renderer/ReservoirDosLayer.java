/*
 * Draws the back-worn tank on any player whose chest slot holds a ReservoirDosItem. It pushes the
 * pose and applies the body part's transform so the tank follows the torso. It then offsets by the
 * ReservoirDos height and back distances, flips the tank, draws the DOS piece, and pops the pose.
 */
package com.elraria.client.renderer;

import com.elraria.client.PointsDeLaScie;
import com.elraria.item.ReservoirDosItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.EquipmentSlot;

/**
 * Le réservoir qu'on porte sur le dos, dessiné sur le joueur qui l'a dans l'emplacement du torse.
 *
 * <p>Accroché au {@code body} du modèle joueur, il en suit la pose.</p>
 */
public class ReservoirDosLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public ReservoirDosLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource tampons, int lumiere, AbstractClientPlayer joueur,
                       float balancement, float amplitude, float partiel, float age, float lacet, float tangage) {
        // Returns before pushing the pose, so nothing is left unbalanced when no tank is worn.
        if (!(joueur.getItemBySlot(EquipmentSlot.CHEST).getItem() instanceof ReservoirDosItem)) {
            return;
        }

        pose.pushPose();
        // The body transform comes first, so the offsets below are measured in the torso's own
        // space.
        this.getParentModel().body.translateAndRotate(pose);
        pose.translate(0.0F, PointsDeLaScie.ReservoirDos.HAUT, PointsDeLaScie.ReservoirDos.DOS);
        // Retourné autour de l'axe Z.
        pose.mulPose(Axis.ZP.rotationDegrees(180.0F));
        // NO_OVERLAY draws the tank without the hurt tint.
        Pieces.dessiner(Pieces.DOS, pose, tampons.getBuffer(Sheets.cutoutBlockSheet()), lumiere,
                OverlayTexture.NO_OVERLAY);
        // Pops the matching push, so these transforms do not leak into later layers.
        pose.popPose();
    }
}
