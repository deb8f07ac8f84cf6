/*
 * Registers an item decoration for MARTEAU_POINTE that draws a heat bar over its slot icon.
 * Nothing is drawn when heat is zero or below; otherwise it draws a 13-pixel black strip two
 * pixels tall with a coloured fill on its top row. Both the fill length and the colour follow the
 * heat as a fraction of CHAUFFE_MAX.
 */
package com.elraria.client;

import com.elraria.Marbres;
import com.elraria.item.MarteauItem;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;

/**
 * Jauge de chaleur du marteau, dessinée sur son icône.
 *
 * La teinte passe de l'ambre au rouge à mesure que la chaleur monte.
 */
@EventBusSubscriber(modid = "moreblock_marble", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class BarreDeChauffe {

    private BarreDeChauffe() {
    }

    private static final int GAUCHE = 2;
    private static final int HAUT = 10;
    private static final int LARGEUR = 13;
    private static final int AMBRE = 0xFFE8A33D;
    private static final int BRULANT = 0xFFFF3B20;

    @SubscribeEvent
    static void poser(RegisterItemDecorationsEvent evenement) {
        evenement.register(Marbres.MARTEAU_POINTE.get(), (dessin, police, pile, x, y) -> {
            int chaleur = MarteauItem.chaleurDe(pile);
            if (chaleur <= 0) {
                return false;
            }
            float part = chaleur / (float) MarteauItem.CHAUFFE_MAX;
            // At least one pixel is filled so that any heat shows; at half heat, round(0.5 × 13) =
            // round(6.5) gives 7.
            int remplie = Math.max(1, Math.round(part * LARGEUR));

            dessin.fill(RenderType.guiOverlay(), x + GAUCHE, y + HAUT, x + GAUCHE + LARGEUR, y + HAUT + 2, 0xFF000000);
            dessin.fill(RenderType.guiOverlay(), x + GAUCHE, y + HAUT, x + GAUCHE + remplie, y + HAUT + 1, teinte(part));
            return true;
        });
    }

    /**
     * Blends each colour channel separately and forces full alpha.
     */
    private static int teinte(float part) {
        return 0xFF000000
                | melanger(AMBRE, BRULANT, part, 16) << 16
                | melanger(AMBRE, BRULANT, part, 8) << 8
                | melanger(AMBRE, BRULANT, part, 0);
    }

    private static int melanger(int froid, int chaud, float part, int decalage) {
        int a = froid >> decalage & 0xFF;
        int b = chaud >> decalage & 0xFF;
        // Linear blend of one byte: at half heat the red channel goes from 232 toward 255 and
        // gives round(243.5) = 244. The clamp keeps the byte in range if part falls outside 0 to
        // 1.
        return Mth.clamp(Math.round(a + (b - a) * part), 0, 255);
    }
}
