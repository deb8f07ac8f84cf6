package com.elraria;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.elraria.livre.LivreEcran;
import java.io.File;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Actions;
import standin.Singleplayer;

/** J20 : le livre du mod, ouvert côté client et tourné par doubles pages. */
class LivreTest {

    /** Les pages du fichier de langue montrées, de 1 à 8, sont exactement la double page de la première donnée. */
    private static boolean montre(LivreEcran livre, int premiere) {
        GuiGraphics dessin = new GuiGraphics();
        livre.render(dessin, 0, 0, 0);
        String texte = String.join(" ", dessin.texts.stream().map(GuiGraphics.Text::text).toList());
        for (int page = 1; page <= 8; page++)
            if (texte.contains(Component.translatable("livre.moreblock_marble.page." + page).getString()) != (page == premiere || page == premiere + 1)) return false;
        return true;
    }

    private static void lire(Player lecteur) {
        lecteur.setItemInHand(MAIN_HAND, new ItemStack(Marbres.LIVRE.get()));
        Actions.use(lecteur, MAIN_HAND);
    }

    @Test
    void leLivreSOuvreEtSeTourneParDoublesPages() {
        Jeu.charger();
        Minecraft mc = Singleplayer.start(new File("."));
        try {
            // le serveur n'ouvre rien ; le client ouvre le livre
            lire(mc.singleplayerServer.getPlayerList().getPlayers().get(0));
            assertNull(mc.screen);
            lire(mc.player);
            LivreEcran livre = assertInstanceOf(LivreEcran.class, mc.screen);
            assertEquals(4, livre.doubles());
            Button precedente = (Button) livre.children().get(0), suivante = (Button) livre.children().get(1);
            assertTrue(montre(livre, 1) && !precedente.active);
            suivante.onPress();
            assertTrue(montre(livre, 3) && precedente.active && suivante.active);
            precedente.onPress();
            assertTrue(montre(livre, 1));
            // on ne tourne pas au-delà de la dernière ni avant la première
            livre.montrer(9);
            assertTrue(montre(livre, 7) && !suivante.active);
            livre.montrer(-2);
            assertTrue(montre(livre, 1));
        } finally {
            mc.screen = null;
            mc.player = null;
            mc.setLevel(null);
            mc.singleplayerServer = null;
        }
    }
}
