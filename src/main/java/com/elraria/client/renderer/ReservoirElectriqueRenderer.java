package com.elraria.client.renderer;

import com.elraria.block.ReservoirElectriqueBlock;
import com.elraria.block.entity.ReservoirElectriqueBlockEntity;
import com.elraria.eau.Cotes;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Le rendu du réservoir d'eau électrique : l'hélice, qui tourne tant que le réservoir sert, et
 * l'aiguille de son manomètre, dessinées à part du modèle du bloc.
 */
public class ReservoirElectriqueRenderer implements BlockEntityRenderer<ReservoirElectriqueBlockEntity> {

    /** La vitesse de l'hélice en service, en degrés par tick. */
    private static final float REGIME = 48.0F;

    public ReservoirElectriqueRenderer(BlockEntityRendererProvider.Context contexte) {
    }

    @Override
    public void render(ReservoirElectriqueBlockEntity cuve, float partiel,
                       PoseStack pose, MultiBufferSource tampons, int lumiere, int recouvrement) {
        if (cuve.getLevel() == null) {
            return;
        }
        BlockState etat = cuve.getBlockState();
        float pas = Minecraft.getInstance().getTimer().getRealtimeDeltaTicks();

        // En service s'il a servi depuis moins de 40 ticks.
        boolean sert = cuve.getLevel().getGameTime() - cuve.dernierService() < 40L;
        float cible = sert ? REGIME : 0.0F;
        cuve.vitesseHelice += (cible - cuve.vitesseHelice) * Math.min(1.0F, 0.06F * pas);
        cuve.angleHelice = (cuve.angleHelice + cuve.vitesseHelice * pas) % 360.0F;

        // La fleche lit le courant : allumee ET de l'eau dans la cuve.
        boolean pression = etat.getValue(ReservoirElectriqueBlock.LIT) && cuve.eau() >= 25;
        cuve.aiguille += ((pression ? 0.6F : 0.0F) - cuve.aiguille) * Math.min(1.0F, 0.1F * pas);

        VertexConsumer sommets = tampons.getBuffer(Sheets.cutoutBlockSheet());
        pose.pushPose();
        Pieces.orienter(pose, etat.getValue(ReservoirElectriqueBlock.FACING));

        // L'hélice tourne autour de son axe, l'aiguille est dessinée à part.
        float[] helice = Cotes.HELICE;
        pose.pushPose();
        pose.translate(helice[0], helice[1], helice[2]);
        pose.mulPose(Axis.XP.rotationDegrees(cuve.angleHelice));
        pose.translate(-helice[0], -helice[1], -helice[2]);
        Pieces.dessiner(Pieces.HELICE, pose, sommets, lumiere, recouvrement);
        pose.popPose();

        ReservoirRenderer.aiguille(pose, sommets, Pieces.AIGUILLE_ELECTRIQUE,
                Cotes.MANOMETRE_ELECTRIQUE, Cotes.MANOMETRE_ELECTRIQUE_AXE,
                cuve.aiguille, lumiere, recouvrement);
        pose.popPose();
    }
}
