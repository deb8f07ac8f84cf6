/*
 * Draws the hammer item with a model chosen for each stack. The static block builds one standalone
 * model location for each walking degree. renderByItem picks DEGRES[marche] when
 * MarteauItem.estArme holds and NU otherwise. It then gathers every quad of that baked model and
 * writes them into a cutout-block buffer, with foil added when the stack has it.
 */
package com.elraria.client.renderer;

import com.elraria.item.MarteauItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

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
 * Le rendu du marteau : le modèle du degré de marche ({@link #DEGRES}) quand il est armé, le
 * modèle nu ({@link #NU}) sinon.
 */
public class MarteauRenderer extends BlockEntityWithoutLevelRenderer {

    /** Les variantes du modèle, indexées par le degré de marche. */
    public static final ModelResourceLocation[] DEGRES = new ModelResourceLocation[MarteauItem.MARCHES];
    public static final ModelResourceLocation NU = ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("moreblock_marble", "marteau/marteau_nu"));

    static {
        // Builds the names marteau_0 up to marteau_(MARCHES-1). With three degrees, for example,
        // the names are marteau_0, marteau_1 and marteau_2.
        for (int marche = 0; marche < DEGRES.length; marche++) {
            DEGRES[marche] = ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath(
                    "moreblock_marble", "marteau/marteau_" + marche));
        }
    }

    public MarteauRenderer(BlockEntityRenderDispatcher rendus, EntityModelSet modeles) {
        super(rendus, modeles);
    }

    @Override
    public void renderByItem(ItemStack demande, ItemDisplayContext contexte, PoseStack pose,
                             MultiBufferSource tampons, int lumiere, int recouvrement) {
        Minecraft jeu = Minecraft.getInstance();
        // The degree indexes DEGRES directly, so MarteauItem.marche must return a value from 0 to
        // MARCHES-1, or the array access throws.
        ModelResourceLocation nom = MarteauItem.estArme(demande)
                ? DEGRES[MarteauItem.marche(demande)]
                : NU;
        // The model manager looks the model up by the same standalone location built above.
        BakedModel modele = jeu.getModelManager().getModel(nom);

        // Les quads de toutes les faces, avec l'éclat d'enchantement si l'objet en a.
        VertexConsumer sommets = ItemRenderer.getFoilBuffer(tampons, Sheets.cutoutBlockSheet(), true,
                demande.hasFoil());
        // A fixed seed makes any random quad choice in the model the same on every frame, so the
        // item does not flicker between variants.
        RandomSource tirage = RandomSource.create(42L);
        // The null-face quads are the ones not tied to a side. Each of the six directions then
        // adds its own quads, so the whole model is drawn.
        List<BakedQuad> morceaux = new ArrayList<>(
                modele.getQuads(null, null, tirage, ModelData.EMPTY, RenderType.cutout()));
        for (Direction face : Direction.values()) {
            morceaux.addAll(modele.getQuads(null, face, tirage, ModelData.EMPTY, RenderType.cutout()));
        }
        for (BakedQuad morceau : morceaux) {
            // The colour multipliers of 1.0 keep the texture's own colours. Light and overlay are
            // passed through from the caller unchanged.
            sommets.putBulkData(pose.last(), morceau, 1.0F, 1.0F, 1.0F, 1.0F, lumiere, recouvrement);
        }
    }
}
