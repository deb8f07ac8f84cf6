package com.elraria;

import static com.elraria.Marbres.*;
import static com.elraria.menu.ScieMenu.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.elraria.menu.ScieMenu;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** Le moteur de la scie et du marteau, son panneau, et la coupe du marbre. */
class ScieTest {

    private static ServerPlayer joueur() {
        return Jeu.joueur(Jeu.monde(), 0.5, 64, 0.5, 0, 0);
    }

    /** Ouvre le panneau de l'engin tenu ; rend sa copie côté client. */
    private static ScieMenu panneau(ServerPlayer joueur, ItemStack engin) {
        joueur.setItemInHand(MAIN_HAND, engin);
        Actions.use(joueur, MAIN_HAND);
        return (ScieMenu) joueur.openClientMenu(new LocalPlayer(new ClientLevel()));
    }

    /** Clique le bouton ; le refus doit s'accompagner du message donné. */
    private static boolean bouton(ServerPlayer joueur, int bouton, String refus) {
        boolean fait = joueur.containerMenu.clickMenuButton(joueur, bouton);
        if (!fait) assertEquals(Component.translatable("message.moreblock_marble.scie." + refus).getString(),
                joueur.actionBarMessages.get(joueur.actionBarMessages.size() - 1).getString());
        return fait;
    }

    @Test
    void panneauDuMoteur() {
        Jeu.charger();
        for (Item objet : new Item[] {SCIE_FER.get(), MARTEAU_POINTE.get()}) {
            ServerPlayer joueur = joueur();
            ScieMenu client = panneau(joueur, new ItemStack(objet));
            assertFalse(bouton(joueur, BOUTON_MOTEUR, "sans_essence"));
            // le seau de lave fait le plein et rend un seau vide
            joueur.getInventory().setItem(1, new ItemStack(Items.LAVA_BUCKET));
            assertTrue(bouton(joueur, BOUTON_PLEIN, null));
            assertTrue(joueur.getInventory().getItem(1).is(Items.BUCKET));
            assertTrue(bouton(joueur, BOUTON_MOTEUR, null));
            joueur.serverLevel().tick();
            boolean scie = objet == SCIE_FER.get();
            assertEquals(scie ? 400 : 300, client.essence());
            assertEquals(scie ? 400 : 300, client.reservoir());
            assertEquals(scie ? SANS_TUYAU : SANS_OBJET, client.eau());
            assertTrue(client.allume());
            assertTrue(bouton(joueur, BOUTON_MOTEUR, null));
            joueur.serverLevel().tick();
            assertFalse(client.allume());
        }
    }

    @Test
    void faireLePlein() {
        ServerPlayer joueur = joueur();
        ItemStack scie = scie(SCIE_DIAMANT.get(), 100, false);
        panneau(joueur, scie);
        assertFalse(bouton(joueur, BOUTON_PLEIN, "sans_bidon"));
        // un récipient d'un fluide c:gasoline ne donne que ce qui tient
        ItemStack bidon = new ItemStack(RESERVOIR_DOS.get());
        bidon.set(CONTENU.get(), SimpleFluidContent.copyOf(new FluidStack(Fluids.WATER, 1000)));
        joueur.getInventory().setItem(7, bidon);
        assertTrue(bouton(joueur, BOUTON_PLEIN, null));
        assertEquals(400, scie.get(ESSENCE.get()));
        assertEquals(700, joueur.getInventory().getItem(7).get(CONTENU.get()).getAmount());
        assertFalse(bouton(joueur, BOUTON_PLEIN, "reservoir_plein"));
    }

    /** Les battements pour couper un bloc de marbre avec cette scie. */
    private static int couper(ServerPlayer joueur, ItemStack scie) {
        BlockPos ou = new BlockPos(0, 64, 2);
        joueur.level().setBlock(ou, BLOCS_PAR_NOM.get("blanc").get().defaultBlockState(), 3);
        joueur.setItemInHand(MAIN_HAND, scie);
        return Actions.mine(joueur, ou, 400);
    }

    private static ItemStack scie(Item lame, int essence, boolean allume) {
        ItemStack pile = new ItemStack(lame);
        pile.set(ESSENCE.get(), essence);
        pile.set(ALLUME.get(), allume);
        return pile;
    }

    @Test
    void coupeDuMarbre() {
        ServerPlayer joueur = joueur();
        // dureté 1.6 : vitesse 8 en 6 battements, 16 en 3 ; moteur arrêté, vitesse 1 et mauvais outil (÷100)
        ItemStack fer = scie(SCIE_FER.get(), 50, true);
        assertEquals(6, couper(joueur, fer));
        assertEquals(1, fer.getDamageValue());
        assertEquals(49, fer.get(ESSENCE.get()));
        assertEquals(3, couper(joueur, scie(SCIE_DIAMANT.get(), 50, true)));
        ItemStack arretee = scie(SCIE_FER.get(), 50, false);
        assertEquals(160, couper(joueur, arretee));
        assertEquals(0, arretee.getDamageValue()); // moteur arrêté : ni usure ni essence
        assertEquals(50, arretee.get(ESSENCE.get()));
        // la dernière coupe casse la lame et rend la scie nue
        ItemStack usee = scie(SCIE_FER.get(), 9, true);
        usee.setDamageValue(usee.getMaxDamage() - 1);
        couper(joueur, usee);
        assertTrue(joueur.getMainHandItem().is(SCIE_NUE.get()));
        // la dernière goutte arrête le moteur au battement suivant
        ItemStack seche = scie(SCIE_FER.get(), 1, true);
        couper(joueur, seche);
        joueur.serverLevel().tick();
        assertEquals(0, seche.get(ESSENCE.get()));
        assertFalse(seche.get(ALLUME.get()));
    }
}
