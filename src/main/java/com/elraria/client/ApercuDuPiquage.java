/*
 * On each block-highlight render, when the main hand holds a hammer in digging state, outlines the
 * blocks around the target that the hammer would harvest. Positions come from Piquage.autour for
 * the targeted block and a face taken from the look direction. Air, unbreakable blocks (negative
 * destroy speed) and blocks the tool cannot drop are skipped. The event is not cancelled, so the
 * normal outline is still drawn.
 */
package com.elraria.client;

import com.elraria.Piquage;
import com.elraria.item.MarteauItem;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;

/**
 * Trace le contour des blocs que le marteau prêt à creuser entamera autour de
 * la cible.
 */
@EventBusSubscriber(modid = "moreblock_marble", value = Dist.CLIENT)
public final class ApercuDuPiquage {

    private ApercuDuPiquage() {
    }

    private static final float OPACITE = 0.4f;

    @SubscribeEvent
    static void auCadre(RenderHighlightEvent.Block evenement) {
        Minecraft jeu = Minecraft.getInstance();
        if (jeu.player == null || jeu.level == null) {
            return;
        }

        ItemStack marteau = jeu.player.getMainHandItem();
        if (!(marteau.getItem() instanceof MarteauItem outil) || !MarteauItem.enEtatDeCreuser(marteau)) {
            return;
        }

        // Uses the axis nearest the look vector rather than the face that was hit: looking mostly
        // downward gives DOWN even when aiming at the side of a block.
        Direction face = Direction.getNearest(jeu.player.getLookAngle());
        Vec3 camera = evenement.getCamera().getPosition();
        VertexConsumer lignes = evenement.getMultiBufferSource().getBuffer(RenderType.lines());
        Level monde = jeu.level;

        for (BlockPos ou : Piquage.autour(evenement.getTarget().getBlockPos(), face)) {
            BlockState bloc = monde.getBlockState(ou);
            // Ni l'air ni les blocs incassables.
            if (bloc.isAir() || bloc.getDestroySpeed(monde, ou) < 0) {
                continue;
            }
            if (!outil.isCorrectToolForDrops(marteau, bloc)) {
                continue;
            }
            // The shape is local to its block, so the block's offset from the camera places it; a
            // colour of 0,0,0 with OPACITE draws translucent black lines.
            LevelRenderer.renderVoxelShape(evenement.getPoseStack(), lignes, bloc.getShape(monde, ou),
                    ou.getX() - camera.x, ou.getY() - camera.y, ou.getZ() - camera.z,
                    0, 0, 0, OPACITE, false);
        }
    }
}
