package com.elraria.client;

import com.elraria.menu.ScieMenu;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * L'écran de la scie : l'état de l'arrosage, une jauge d'essence et deux boutons (démarrer ou
 * couper, faire le plein).
 *
 * <p>Le graphe ({@code scie.png}) sert à tout : le décor, les pastilles d'arrosage et la jauge
 * d'essence pleine.</p>
 */
public class ScieScreen extends AbstractContainerScreen<ScieMenu> {

    private static final ResourceLocation FOND = ResourceLocation.fromNamespaceAndPath(
            "moreblock_marble", "textures/gui/scie.png");

    /** La jauge d'essence : sa position, sa taille, et le coin de sa version pleine dans le graphe. */
    private static final int JAUGE_X = 14;
    private static final int JAUGE_Y = 58;
    private static final int JAUGE_LARGEUR = 148;
    private static final int JAUGE_HAUTEUR = 12;
    private static final int JAUGE_PLEINE_X = 0;
    private static final int JAUGE_PLEINE_Y = 140;

    /** La pastille d'arrosage, à gauche : son coin et ceux de ses trois nuances dans le graphe. */
    private static final int PASTILLE_X = 14;
    private static final int PASTILLE_Y = 24;
    private static final int[][] PASTILLES = {{180, 0}, {198, 0}, {216, 0}};

    private Button demarreur;
    private Button plein;

    public ScieScreen(ScieMenu menu, Inventory inventaire, Component titre) {
        super(menu, inventaire, titre);
        this.imageWidth = 176;
        this.imageHeight = 130;
    }

    @Override
    protected void init() {
        super.init();
        this.demarreur = this.addRenderableWidget(Button.builder(Component.empty(),
                bouton -> cliquer(ScieMenu.BOUTON_MOTEUR)).bounds(this.leftPos + 14, this.topPos + 80, 148, 20).build());
        this.plein = this.addRenderableWidget(Button.builder(Component.translatable("gui.moreblock_marble.scie.plein"),
                bouton -> cliquer(ScieMenu.BOUTON_PLEIN)).bounds(this.leftPos + 14, this.topPos + 104, 148, 20).build());
        rafraichir();
    }

    /** Envoie le numéro du bouton au serveur, qui l'applique. */
    private void cliquer(int bouton) {
        if (this.minecraft != null && this.minecraft.gameMode != null) {
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, bouton);
        }
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        rafraichir();
    }

    /** Le bouton de démarrage affiche « couper » ou « démarrer » selon que la scie est allumée. */
    private void rafraichir() {
        if (this.demarreur == null) {
            return;
        }
        this.demarreur.setMessage(Component.translatable(this.menu.allume()
                ? "gui.moreblock_marble.scie.couper"
                : "gui.moreblock_marble.scie.demarrer"));
    }

    @Override
    protected void renderBg(GuiGraphics dessin, float partiel, int sourisX, int sourisY) {
        // Le fond, puis la pastille d'arrosage et la partie pleine de la jauge.
        dessin.blit(FOND, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);

        if (this.menu.eau() != ScieMenu.SANS_OBJET) {
            int[] pastille = PASTILLES[Math.min(PASTILLES.length - 1, Math.max(0, quelleEau()))];
            dessin.blit(FOND, this.leftPos + PASTILLE_X, this.topPos + PASTILLE_Y, pastille[0], pastille[1], 16, 16);
        }

        int rempli = Math.round((float) this.menu.essence() / this.menu.reservoir() * JAUGE_LARGEUR);
        if (rempli > 0) {
            dessin.blit(FOND, this.leftPos + JAUGE_X, this.topPos + JAUGE_Y, JAUGE_PLEINE_X, JAUGE_PLEINE_Y,
                    Math.min(JAUGE_LARGEUR, rempli), JAUGE_HAUTEUR);
        }
    }

    private int quelleEau() {
        return switch (this.menu.eau()) { case ScieMenu.A_SEC -> 1; case ScieMenu.A_L_EAU -> 0; default -> 2; };
    }

    @Override
    protected void renderLabels(GuiGraphics dessin, int sourisX, int sourisY) {
        dessin.drawString(this.font, this.title, 8, 6, 0x404040, false);
        if (this.menu.eau() != ScieMenu.SANS_OBJET) {
            dessinerLArrosage(dessin);
        }
        Component essence = Component.translatable("gui.moreblock_marble.scie.essence",
                this.menu.essence(), this.menu.reservoir());
        dessin.drawString(this.font, essence, JAUGE_X, 46, 0x404040, false);
    }

    /** L'état de l'arrosage, en couleur, à droite de sa pastille. */
    private void dessinerLArrosage(GuiGraphics dessin) {
        Component etat = switch (this.menu.eau()) {
            case ScieMenu.A_L_EAU -> Component.translatable("gui.moreblock_marble.scie.eau")
                    .withStyle(ChatFormatting.DARK_AQUA);
            case ScieMenu.A_SEC -> Component.translatable("gui.moreblock_marble.scie.cuve_vide")
                    .withStyle(ChatFormatting.DARK_RED);
            default -> Component.translatable("gui.moreblock_marble.scie.sans_tuyau")
                    .withStyle(ChatFormatting.DARK_RED);
        };
        dessin.drawString(this.font, etat, 14 + 22, 28, 0x404040, false);
    }

    @Override
    public void render(GuiGraphics dessin, int sourisX, int sourisY, float partiel) {
        super.render(dessin, sourisX, sourisY, partiel);
        this.renderTooltip(dessin, sourisX, sourisY);
    }
}
