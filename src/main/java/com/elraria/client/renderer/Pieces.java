package com.elraria.client.renderer;

import com.elraria.eau.Reperes;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Les pièces des réservoirs dessinées à part de leur modèle de bloc, et de quoi les orienter et
 * les dessiner.
 */
public final class Pieces {

    /** La poignée et l'aiguille du réservoir. */
    public static final ModelResourceLocation POIGNEE = piece("reservoir_poignee");
    public static final ModelResourceLocation AIGUILLE = piece("reservoir_aiguille");

    /** L'hélice et l'aiguille du réservoir électrique, et le réservoir qu'on met sur le dos. */
    public static final ModelResourceLocation HELICE = piece("reservoir_electrique_helice");
    public static final ModelResourceLocation AIGUILLE_ELECTRIQUE = piece("reservoir_electrique_aiguille");
    public static final ModelResourceLocation DOS = piece("reservoir_dos");

    /** Toutes les pièces. */
    public static final ModelResourceLocation[] TOUTES = {
        POIGNEE, AIGUILLE, HELICE, AIGUILLE_ELECTRIQUE, DOS
    };

    private Pieces() {
    }

    private static ModelResourceLocation piece(String nom) {
        return ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
                "moreblock_marble", "block/" + nom));
    }

    /** Tourne la pose autour de l'axe vertical du bloc, selon la face donnée. */
    public static void orienter(PoseStack pose, Direction facing) {
        pose.translate(0.5F, 0.0F, 0.5F);
        pose.mulPose(Axis.YP.rotationDegrees(-Reperes.angle(facing)));
        pose.translate(-0.5F, 0.0F, -0.5F);
    }

    /** Dessine les quads de toutes les faces du modèle donné. */
    public static void dessiner(ModelResourceLocation modele, PoseStack pose, VertexConsumer sommets,
                                int lumiere, int recouvrement) {
        BakedModel piece = Minecraft.getInstance().getModelManager().getModel(modele);
        RandomSource tirage = RandomSource.create(42L);
        List<BakedQuad> morceaux = new ArrayList<>(
                piece.getQuads(null, null, tirage, ModelData.EMPTY, RenderType.cutout()));
        for (Direction face : Direction.values()) {
            morceaux.addAll(piece.getQuads(null, face, tirage, ModelData.EMPTY, RenderType.cutout()));
        }
        for (BakedQuad morceau : morceaux) {
            sommets.putBulkData(pose.last(), morceau, 1.0F, 1.0F, 1.0F, 1.0F, lumiere, recouvrement);
        }
    }
}
