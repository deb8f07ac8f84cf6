package com.elraria.client;

import com.elraria.menu.PolisseuseMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * L'écran de la polisseuse : le fond, et une flèche qui se remplit à mesure du cycle.
 */
public class PolisseuseScreen extends AbstractContainerScreen<PolisseuseMenu> {

    private static final ResourceLocation FOND =
        ResourceLocation.fromNamespaceAndPath("moreblock_marble", "textures/gui/polisseuse.png");

    /** La flèche sur le fond, et la vignette pleine qui la recouvre. */
    private static final int FLECHE_X = 79, FLECHE_Y = 34;
    private static final int FLECHE_LARGEUR = 24, FLECHE_HAUTEUR = 17;
    private static final int VIGNETTE_X = 176, VIGNETTE_Y = 14;

    public PolisseuseScreen(PolisseuseMenu menu, Inventory poches, Component titre) {
        super(menu, poches, titre);
        imageWidth = 176;
        imageHeight = 166;
        // Le libellé de l'inventaire, au-dessus des cases du joueur.
        inventoryLabelY = imageHeight - 94;
    }

    @Override
    protected void renderBg(GuiGraphics dessin, float partiel, int sourisX, int sourisY) {
        dessin.blit(FOND, leftPos, topPos, 0, 0, imageWidth, imageHeight);

        int rempli = Math.round(menu.avancement() * FLECHE_LARGEUR);
        if (rempli > 0) {
            // La flèche se remplit de gauche à droite selon l'avancement.
            dessin.blit(FOND, leftPos + FLECHE_X, topPos + FLECHE_Y,
                VIGNETTE_X, VIGNETTE_Y, rempli, FLECHE_HAUTEUR);
        }
    }

    @Override
    public void render(GuiGraphics dessin, int sourisX, int sourisY, float partiel) {
        super.render(dessin, sourisX, sourisY, partiel);
        renderTooltip(dessin, sourisX, sourisY);
    }
}
