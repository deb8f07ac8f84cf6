/*
 * Shows the mod's book as a screen of two-page spreads. The constructor reads translated page
 * components from the language file until the first missing key. doubles() counts spreads from
 * that list, montrer() clamps the requested spread, and rafraichir() enables each arrow button
 * only where turning is possible. rafraichir() does nothing until init() has built the buttons,
 * and init() calls it once they exist. render() draws the current spread's two pages over the
 * background texture that renderBackground() blits.
 */
package com.elraria.livre;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Le livre du mod, montré en doubles pages que le lecteur tourne.
 *
 * <p>Les pages sont les clés {@code livre.<mod>.page.1}, {@code .2}… du fichier de langue,
 * lues jusqu'à la première absente.</p>
 */
public class LivreEcran extends Screen {

    /**
     * Panel size in pixels; init and both render methods centre it by halving the leftover screen
     * width and height.
     */
    private static final int LARGEUR = 256, HAUTEUR = 180;
    /**
     * MARGE insets the text and the buttons from the panel edge. PAGE is each page's wrap width,
     * so the left text ends at 16 + 112 = 128, where the right half of the panel begins.
     */
    private static final int MARGE = 16, PAGE = 112;

    private final ResourceLocation fond;
    private final List<Component> pages = new ArrayList<>();

    /** La double page montrée. */
    private int numero;
    private Button precedente;
    private Button suivante;

    public LivreEcran(String mod) {
        super(Component.translatable("item." + mod + ".livre"));
        this.fond = ResourceLocation.fromNamespaceAndPath(mod, "textures/gui/livre.png");
        // Counting stops at the first missing number. With keys 1, 2 and 4, page 4 is never read,
        // and with no page 1 the list stays empty.
        for (int page = 1; I18n.exists("livre." + mod + ".page." + page); page++) {
            pages.add(Component.translatable("livre." + mod + ".page." + page));
        }
    }

    /** Ouvre le livre du mod. */
    public static void ouvrir(String mod) {
        Minecraft.getInstance().setScreen(new LivreEcran(mod));
    }

    /** Le nombre de doubles pages. */
    public int doubles() {
        // Rounds up: 5 pages make (5 + 1) / 2 = 3 spreads, and 0 pages make 0.
        return (pages.size() + 1) / 2;
    }

    /** Montre la double page demandée. */
    public void montrer(int double_) {
        // Clamps to 0..doubles()-1. With zero spreads the upper bound is -1, and the outer max
        // keeps numero at 0.
        this.numero = Math.max(0, Math.min(double_, doubles() - 1));
        rafraichir();
    }

    @Override
    protected void init() {
        int x = (this.width - LARGEUR) / 2, y = (this.height - HAUTEUR) / 2;
        this.precedente = this.addRenderableWidget(Button.builder(Component.literal("<"),
                bouton -> montrer(numero - 1)).bounds(x + MARGE, y + HAUTEUR - 28, 20, 20).build());
        this.suivante = this.addRenderableWidget(Button.builder(Component.literal(">"),
                bouton -> montrer(numero + 1)).bounds(x + LARGEUR - MARGE - 20, y + HAUTEUR - 28, 20, 20).build());
        rafraichir();
    }

    /** On ne tourne pas au-delà de la première ni de la dernière double page. */
    private void rafraichir() {
        // montrer can run before init has created the buttons, so nothing is toggled until they
        // exist.
        if (this.precedente == null) {
            return;
        }
        this.precedente.active = numero > 0;
        this.suivante.active = numero < doubles() - 1;
    }

    @Override
    public void renderBackground(GuiGraphics dessin, int sourisX, int sourisY, float partiel) {
        super.renderBackground(dessin, sourisX, sourisY, partiel);
        // Blits the texture's top-left LARGEUR × HAUTEUR region at the same centred corner that
        // init uses.
        dessin.blit(fond, (this.width - LARGEUR) / 2, (this.height - HAUTEUR) / 2, 0, 0, LARGEUR, HAUTEUR);
    }

    @Override
    public void render(GuiGraphics dessin, int sourisX, int sourisY, float partiel) {
        super.render(dessin, sourisX, sourisY, partiel);
        int x = (this.width - LARGEUR) / 2, y = (this.height - HAUTEUR) / 2;
        for (int cote = 0; cote < 2; cote++) {
            // Spread n holds list indices 2n and 2n + 1. For example, spread 1 shows the keys
            // page.3 and page.4.
            int page = numero * 2 + cote;
            // With an odd page count, the right half of the last spread stays blank.
            if (page < pages.size()) {
                dessin.drawWordWrap(this.font, pages.get(page), x + MARGE + cote * (LARGEUR / 2), y + MARGE, PAGE, 0x404040);
            }
        }
    }
}
