/*
 * Draws the polisher's drum as a separate baked model. It is turned first to the block's facing
 * about the block centre, then spun about an off-centre Z axis while the machine runs. The spin
 * angle comes only from world game time plus the partial tick, so it needs no stored state and is
 * the same for every polisher. The drum draws nothing when the block state lacks the running
 * property or the drum model failed to load.
 */
package com.elraria.client.renderer;

import com.elraria.block.PolisseuseBlock;
import com.elraria.block.entity.PolisseuseBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.mojang.math.Transformation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Fait tourner le tambour de la polisseuse. Son axe n'est pas en son centre :
 * il passe à l'arrière du bloc, par X=0,5 / Z=1, 17 pixels au-dessus du sol.
 */
public class TambourRenderer implements BlockEntityRenderer<PolisseuseBlockEntity> {

    public static final ModelResourceLocation MODELE =
            ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("moreblock_marble", "block/polisseuse_tambour"));

    private static final float PIVOT_X = 0.5f;
    private static final float PIVOT_Y = 17f / 16f;
    private static final float PIVOT_Z = 1f;
    /**
     * Six degrees per tick is one full turn every 60 ticks.
     */
    private static final float VITESSE = 6f;

    private final BlockEntityRendererProvider.Context contexte;

    public TambourRenderer(BlockEntityRendererProvider.Context contexte) {
        this.contexte = contexte;
    }

    @Override
    public void render(PolisseuseBlockEntity machine, float partiel, PoseStack pose,
                       MultiBufferSource tampons, int lumiere, int recouvrement) {
        BlockState etat = machine.getBlockState();
        // A state without EN_MARCHE is not a polisher state, so nothing is drawn.
        if (!etat.hasProperty(PolisseuseBlock.EN_MARCHE)) {
            return;
        }
        Minecraft jeu = Minecraft.getInstance();
        BakedModel modele = jeu.getModelManager().getModel(MODELE);
        // If the standalone drum model did not load, the missing-model placeholder is not drawn in
        // its place.
        if (modele == jeu.getModelManager().getMissingModel()) {
            return;
        }

        float angle = 0f;
        if (etat.getValue(PolisseuseBlock.EN_MARCHE) && machine.getLevel() != null) {
            // Wrapping at 3600 ticks keeps the float small. Since 3600 × 6 = 21600 degrees,
            // exactly 60 turns, the wrap causes no visible jump. A stopped machine keeps angle 0
            // and shows the drum at rest.
            angle = ((machine.getLevel().getGameTime() % 3600L) + partiel) * VITESSE;
        }

        Direction face = etat.getValue(PolisseuseBlock.FACING);
        pose.pushPose();
        // On suit l'orientation du bloc.
        Transformation quartDeTour = BlockModelRotation.by(0, angleDuMeuble(face)).getRotation();
        // The facing turn is applied about the block centre before the spin, so the pivot at the
        // back of the block moves round with the block.
        pose.translate(0.5f, 0.5f, 0.5f);
        pose.mulPose(quartDeTour.getMatrix());
        pose.translate(-0.5f, -0.5f, -0.5f);

        // In the already-turned frame, the drum rotates about Z through the pivot.
        pose.translate(PIVOT_X, PIVOT_Y, PIVOT_Z);
        pose.mulPose(Axis.ZP.rotationDegrees(angle));
        pose.translate(-PIVOT_X, -PIVOT_Y, -PIVOT_Z);

        VertexConsumer sommets = tampons.getBuffer(Sheets.cutoutBlockSheet());
        // The block state is passed with the drum model, and a white tint keeps its texture
        // colours.
        jeu.getBlockRenderer().getModelRenderer().renderModel(
                pose.last(), sommets, etat, modele, 1f, 1f, 1f, lumiere, recouvrement, ModelData.EMPTY,
                RenderType.cutout());
        pose.popPose();
    }

    /**
     * The angle matches the facing: north, and any vertical direction, gives 0, and each quarter
     * turn follows clockwise seen from above.
     */
    private static int angleDuMeuble(Direction face) {
        return switch (face) {
            case EAST -> 90;
            case SOUTH -> 180;
            case WEST -> 270;
            default -> 0;
        };
    }

    @Override
    public boolean shouldRenderOffScreen(PolisseuseBlockEntity machine) {
        // Returning false keeps the usual culling, so the drum is drawn only when its block is in
        // view.
        return false;
    }

    /** Le tambour est petit : inutile de le dessiner de trop loin. */
    public int getViewDistance() {
        // Beyond 48 blocks the drum is not drawn.
        return 48;
    }
}
