/*
 * Opens the polisher and saw screens as the game does. The constructor starts a singleplayer
 * session. ecran() copies the server-side menu to the client player and builds the screen from the
 * factory registered for that menu type. Tests then render into a GuiGraphics whose recorded blits
 * and texts they inspect, ticking the server so server-side changes reach the screen. ranger()
 * clears the client's screen, player, level and server after each test.
 */
package com.elraria;

import static com.elraria.Marbres.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.elraria.client.PolisseuseScreen;
import com.elraria.client.ScieScreen;
import java.io.File;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Actions;
import standin.Singleplayer;

/** C8 : les écrans de la polisseuse et de la scie, ouverts comme le jeu les ouvre. */
class EcranTest {

    private final Minecraft mc;
    private final ServerPlayer joueur;

    EcranTest() {
        Jeu.charger();
        // JUnit creates a new instance for each test method by default, so each test gets its own
        // session.
        mc = Singleplayer.start(new File("."));
        joueur = mc.singleplayerServer.getPlayerList().getPlayers().get(0);
    }

    @AfterEach
    void ranger() {
        mc.screen = null;
        mc.player = null;
        mc.setLevel(null);
        mc.singleplayerServer = null;
    }

    /** Le menu du serveur copié au client ; l'écran de la fabrique enregistrée, initialisé. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Screen ecran() {
        // This works only after an action has opened a menu on the server player, as both tests do
        // first.
        AbstractContainerMenu menu = joueur.openClientMenu(mc.player);
        MenuScreens.ScreenConstructor fabrique = MenuScreens.getScreenFactory(menu.getType()).orElseThrow();
        mc.setScreen(fabrique.create(menu, mc.player.getInventory(), joueur.menuTitle));
        return mc.screen;
    }

    private static GuiGraphics dessiner(Screen ecran) {
        GuiGraphics dessin = new GuiGraphics();
        ecran.render(dessin, 0, 0, 0);
        return dessin;
    }

    private static boolean ecrit(GuiGraphics dessin, String... textes) {
        // True when every given string appears among the recorded texts, in any order.
        return dessin.texts.stream().map(GuiGraphics.Text::text).toList().containsAll(List.of(textes));
    }

    @Test
    void laFlecheDeLaPolisseuseSuitLAvancement() {
        joueur.setPos(0.5, 1, 3.5);
        joueur.setYRot(180);
        joueur.level().setBlock(BlockPos.ZERO, Blocks.STONE.defaultBlockState(), 3);
        joueur.setItemInHand(MAIN_HAND, new ItemStack(POLISSEUSE_OBJET.get()));
        Actions.useItemOn(joueur, MAIN_HAND, Jeu.coup(BlockPos.ZERO, Direction.UP));
        // A second use, on the placed machine's south face, opens its menu.
        Actions.useItemOn(joueur, MAIN_HAND, Jeu.coup(new BlockPos(0, 1, 0), Direction.SOUTH));
        Screen ecran = assertInstanceOf(PolisseuseScreen.class, ecran());
        // With no work in progress, only the background blit is drawn.
        assertEquals(1, dessiner(ecran).blits.size());
        joueur.setItemInHand(MAIN_HAND, new ItemStack(CONCASSES_PAR_NOM.get("blanc").get()));
        joueur.containerMenu.quickMoveStack(joueur, 29);
        // The progress arrow is the second blit and grows with the elapsed share of the cycle.
        for (int i = 0; i < 80; i++) mc.singleplayerServer.tick();
        // à mi-cycle, 12 des 24 points de la flèche pleine
        assertEquals(12, dessiner(ecran).blits.get(1).width());
    }

    @Test
    void lePanneauDeLaScieMontreEtPilote() {
        ItemStack scie = new ItemStack(SCIE_FER.get());
        scie.set(ESSENCE.get(), 100);
        scie.set(ALLUME.get(), false);
        joueur.setItemInHand(MAIN_HAND, scie);
        // Using the saw held in hand opens its menu.
        Actions.use(joueur, MAIN_HAND);
        Singleplayer.tick(); // le menu du serveur a déjà diffusé quand l'écran s'ouvre
        Screen ecran = assertInstanceOf(ScieScreen.class, ecran());
        GuiGraphics dessin = dessiner(ecran);
        assertTrue(ecrit(dessin, "No hose", "Fuel: 100 / 400", "Start"));
        // la pastille sans tuyau, la jauge au quart de ses 148 points
        assertEquals(216, dessin.blits.get(1).u());
        assertEquals(37, dessin.blits.get(2).width());
        // réservoir vide au dos : à sec ; le démarreur agit au tour suivant du serveur
        joueur.setItemSlot(EquipmentSlot.CHEST, new ItemStack(RESERVOIR_DOS.get()));
        ((Button) ecran.children().get(0)).onPress();
        assertFalse(scie.get(ALLUME.get()));
        Singleplayer.tick();
        assertTrue(scie.get(ALLUME.get()));
        dessin = dessiner(ecran);
        assertTrue(ecrit(dessin, "Tank dry", "Stop"));
        assertEquals(198, dessin.blits.get(1).u());
        // le plein sans bidon : refusé par le serveur
        ((Button) ecran.children().get(1)).onPress();
        assertTrue(joueur.actionBarMessages.isEmpty());
        Singleplayer.tick();
        assertEquals(1, joueur.actionBarMessages.size());
    }
}
