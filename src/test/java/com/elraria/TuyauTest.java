package com.elraria;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** Le tuyau de la scie : branché sur un réservoir, il lâche hors de portée ou sans source. */
class TuyauTest {

    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    private static final BlockPos CUVE = BlockPos.ZERO;

    /** Un réservoir, un joueur à côté, la scie branchée dessus par un clic droit. */
    private static ServerPlayer branche(ServerLevel monde) {
        monde.setBlock(CUVE, Marbres.RESERVOIR.get().defaultBlockState(), 3);
        ServerPlayer joueur = Jeu.joueur(monde, 0.5, 0, 3.5, 180, 30);
        joueur.setItemInHand(MAIN, new ItemStack(Marbres.SCIE_FER.get()));
        assertTrue(Actions.useItemOn(joueur, MAIN, Jeu.coup(CUVE, Direction.SOUTH)).consumesAction());
        assertEquals(CUVE, joueur.getMainHandItem().get(Marbres.ATTACHE.get()));
        assertNull(joueur.containerMenu);
        return joueur;
    }

    /** Un tic du serveur : la scie a-t-elle lâché, avec le bruit du nœud ? */
    private static boolean lache(ServerLevel monde, ItemStack scie) {
        monde.sounds.clear();
        monde.tick();
        boolean son = monde.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.LEASH_KNOT_BREAK);
        assertEquals(son, scie.get(Marbres.ATTACHE.get()) == null);
        return son;
    }

    @Test
    void brancheEtLacheHorsDePortee() {
        ServerLevel monde = Jeu.monde();
        ServerPlayer joueur = branche(monde);
        assertTrue(monde.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.LEASH_KNOT_PLACE));
        ItemStack scie = joueur.getMainHandItem();
        // à 10 blocs de la sortie, même rangée hors de la main, le tuyau tient ; au-delà il lâche
        joueur.teleportTo(0.5, 0, 10.5);
        joueur.getInventory().selected = 4;
        assertFalse(lache(monde, scie));
        joueur.teleportTo(0.5, 0, 11);
        assertTrue(lache(monde, scie));
    }

    @Test
    void lacheSansSource() {
        ServerLevel monde = Jeu.monde();
        ServerPlayer joueur = branche(monde);
        ItemStack scie = joueur.getMainHandItem();
        Actions.breakBlock(joueur, CUVE);
        assertTrue(lache(monde, scie));
        // un bloc qui n'est pas une source n'accroche rien : la scie ouvre son panneau
        monde.setBlock(CUVE, Blocks.STONE.defaultBlockState(), 3);
        Actions.useItemOn(joueur, MAIN, Jeu.coup(CUVE, Direction.SOUTH));
        assertNull(joueur.getMainHandItem().get(Marbres.ATTACHE.get()));
        assertNotNull(joueur.containerMenu);
    }
}
