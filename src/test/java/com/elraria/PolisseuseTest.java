/*
 * Tests the two-block polishing machine in a simulated server world. It checks placement over two
 * cells facing the player, the menu opened from either half, the 160-tick polishing cycle and what
 * breaking one half drops. Most tests start with poser(), which returns the menu the server opened
 * once the machine is placed and used from the front. Time moves only through monde.tick(). The
 * client world set as clientCopy receives the block entity data that a client-side copy of the
 * menu reads. JUnit builds a new instance for each test, so every test gets a new world and
 * player.
 */
package com.elraria;

import static com.elraria.block.PolisseuseBlock.FACING;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.elraria.block.PolisseuseBlock;
import com.elraria.block.entity.PolisseuseBlockEntity;
import com.elraria.menu.PolisseuseMenu;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** J4 à J7 : la polisseuse posée, son menu, son polissage, sa casse. */
class PolisseuseTest {

    /**
     * AVANT is the cell on top of the stone at the origin, where the front half lands. ARRIERE is
     * one step north of it, where the second half must go.
     */
    private static final BlockPos AVANT = new BlockPos(0, 1, 0), ARRIERE = new BlockPos(0, 1, -1);
    /**
     * With 38 slots, the machine's slot 0 (input) and slot 1 (output) are followed by 27 inventory
     * slots, so the hotbar fills 29 to 37 and MAIN + 8 is the last hotbar slot.
     */
    private static final int MAIN = 29; // la case 0 de la barre, dans le menu
    private final ServerLevel monde = Jeu.monde();
    private final ClientLevel client = new ClientLevel();
    /**
     * Yaw 180 faces north, so the player stands three blocks south of AVANT looking at it, and the
     * machine ends up facing south, back toward them.
     */
    private final ServerPlayer joueur = Jeu.joueur(monde, 0.5, 1, 3.5, 180, 0);
    /**
     * The input the machine polishes and the item it produces, both taken from the "blanc" entries
     * of the mod's lookup maps.
     */
    private final Item concasse = Marbres.CONCASSES_PAR_NOM.get("blanc").get();
    private final Item roule = Marbres.ROULES_PAR_NOM.get("blanc").get().asItem();

    /** Le joueur, au sud, pose la polisseuse sur la pierre puis l'ouvre de face. */
    private PolisseuseMenu poser() {
        // Set before any block is placed so that changes made during placement are copied to the
        // client world read later.
        monde.clientCopy = client;
        monde.setBlock(BlockPos.ZERO, Blocks.STONE.defaultBlockState(), 3);
        tenir(Marbres.POLISSEUSE_OBJET.get(), 1);
        // The first use places the machine on the stone's top face; the second, on AVANT's south
        // face, opens its menu.
        Actions.useItemOn(joueur, MAIN_HAND, Jeu.coup(BlockPos.ZERO, Direction.UP));
        Actions.useItemOn(joueur, MAIN_HAND, Jeu.coup(AVANT, Direction.SOUTH));
        // When placement fails the menu is not opened and the result is not used.
        return (PolisseuseMenu) joueur.containerMenu;
    }

    private void tenir(Item objet, int nombre) {
        // Replaces whatever the hand held, so each call sets an exact count.
        joueur.setItemInHand(MAIN_HAND, new ItemStack(objet, nombre));
    }

    private void tours(int n) {
        for (int i = 0; i < n; i++) monde.tick();
    }

    private boolean allumee() {
        // EN_MARCHE on the front half is the running flag the tests watch.
        return monde.getBlockState(AVANT).getValue(PolisseuseBlock.EN_MARCHE);
    }

    /**
     * Sums dropped stacks per item, since one item can drop as several entities, and discards each
     * entity so the next call sees only new drops.
     */
    private Map<Item, Integer> parTerre() {
        Map<Item, Integer> vus = new HashMap<>();
        // The box around the origin covers both halves and where their drops can land.
        for (ItemEntity e : monde.getEntitiesOfClass(ItemEntity.class, new AABB(-3, -3, -3, 3, 5, 3))) {
            vus.merge(e.getItem().getItem(), e.getItem().getCount(), Integer::sum);
            e.discard();
        }
        return vus;
    }

    @Test
    void seposeSurDeuxCasesFaceAuJoueur() {
        // la case d'arrière prise : rien ne se pose
        monde.setBlock(ARRIERE, Blocks.STONE.defaultBlockState(), 3);
        // Both cells must be free; the stone at ARRIERE blocks placement and the held item is not
        // used up.
        poser();
        assertTrue(monde.getBlockState(AVANT).isAir());
        assertEquals(1, joueur.getMainHandItem().getCount());
        monde.removeBlock(ARRIERE, false);
        poser();
        BlockState avant = monde.getBlockState(AVANT);
        assertEquals(Direction.SOUTH, avant.getValue(FACING));
        assertTrue(monde.getBlockState(ARRIERE).is(Marbres.POLISSEUSE_PART.get()));
        // The back half draws nothing of its own.
        assertEquals(RenderShape.INVISIBLE, monde.getBlockState(ARRIERE).getRenderShape());
        // Rotation and mirroring must remap FACING: south turned clockwise is west, and a
        // left-right mirror swaps south for north.
        assertEquals(Direction.WEST, avant.rotate(Rotation.CLOCKWISE_90).getValue(FACING));
        assertEquals(Direction.NORTH, avant.mirror(Mirror.LEFT_RIGHT).getValue(FACING));
    }

    @Test
    void leMenuSOuvreDesDeuxCotes() {
        PolisseuseMenu menu = poser();
        assertEquals(38, menu.slots.size());
        // Using the back half opens a new menu, which the next lines use instead of the first one.
        Actions.useItemOn(joueur, MAIN_HAND, Jeu.coup(ARRIERE, Direction.UP));
        assertNotSame(menu, joueur.containerMenu);
        menu = (PolisseuseMenu) joueur.containerMenu;
        joueur.openClientMenu(new LocalPlayer(client));
        tenir(Blocks.STONE.asItem(), 5);
        // Stone is refused, so the quick move returns an empty stack.
        assertTrue(menu.quickMoveStack(joueur, MAIN).isEmpty());
        tenir(concasse, 5);
        menu.quickMoveStack(joueur, MAIN);
        assertTrue(joueur.getMainHandItem().isEmpty());
        // The output slot accepts nothing from the player.
        assertFalse(menu.getSlot(1).mayPlace(new ItemStack(roule)));
        // l'arrière ouvre la machine avant, que le menu du client retrouve par la position du paquet
        tours(1);
        // One tick is enough for the five inserted items to reach the client's copy of the front
        // block entity.
        assertEquals(5, ((PolisseuseBlockEntity) client.getBlockEntity(AVANT)).entree().getStackInSlot(0).getCount());
        menu.quickMoveStack(joueur, 0);
        // The quick move out of the machine fills the player's slots from the end, so the stack
        // lands in inventory index 8, the last hotbar slot.
        assertEquals(5, joueur.getInventory().getItem(8).getCount());
        // fermé au-delà de 8 blocs
        joueur.teleportTo(0.5, 1, 8);
        tours(1);
        assertSame(menu, joueur.containerMenu);
        joueur.teleportTo(0.5, 1, 9);
        tours(1);
        assertNull(joueur.containerMenu);
    }

    @Test
    void uneTrancheDonneDeuxGaletsEn160Tours() {
        PolisseuseMenu menu = poser();
        // A client-side copy of the menu, whose avancement() reports the progress synced from the
        // server.
        PolisseuseMenu copie = (PolisseuseMenu) joueur.openClientMenu(new LocalPlayer(client));
        tenir(concasse, 1);
        menu.quickMoveStack(joueur, MAIN);
        // After 159 of 160 ticks the machine runs, progress reads 159/160 and the output is still
        // empty.
        tours(159);
        assertTrue(allumee());
        assertEquals(159f / 160, copie.avancement(), 1e-6);
        assertFalse(menu.getSlot(1).hasItem());
        // The 160th tick uses up the single input and puts two items in the output.
        tours(1);
        assertFalse(menu.getSlot(0).hasItem());
        assertTrue(ItemStack.isSameItem(new ItemStack(roule), menu.getSlot(1).getItem()));
        assertEquals(2, menu.getSlot(1).getItem().getCount());
        // One tick later, with no input left, the machine stops and progress falls back to zero.
        tours(1);
        assertFalse(allumee());
        assertEquals(0f, copie.avancement());
    }

    @Test
    void sArreteSansEntreeOuSortiePleine() {
        PolisseuseMenu menu = poser();
        PolisseuseMenu copie = (PolisseuseMenu) joueur.openClientMenu(new LocalPlayer(client));
        tenir(concasse, 33);
        menu.quickMoveStack(joueur, MAIN);
        // 80 ticks is half a cycle.
        tours(80);
        // l'entrée retirée : éteinte et remise à zéro
        menu.quickMoveStack(joueur, 0);
        tours(1);
        assertFalse(allumee());
        assertEquals(0f, copie.avancement());
        // Puts the input back from the last hotbar slot, where the earlier quick move left it.
        menu.quickMoveStack(joueur, MAIN + 8);
        // 159 ticks with nothing produced shows progress restarted from zero rather than resuming
        // at 80.
        tours(159);
        assertFalse(menu.getSlot(1).hasItem());
        // 62 galets, un pris par dessous, un cycle : 63, plus de place pour 2
        tours(1 + 30 * 160);
        // From below, slot 0 of the handler is the output; one item is removed for real (simulate
        // false), leaving 61.
        monde.getCapability(Capabilities.ItemHandler.BLOCK, AVANT, Direction.DOWN).extractItem(0, 1, false);
        // One more cycle plus a tick: 61 + 2 = 63 with 1 input left, and another 2 would go past
        // 64, so the machine stops at zero progress.
        tours(161);
        assertEquals(63, menu.getSlot(1).getItem().getCount());
        assertEquals(1, menu.getSlot(0).getItem().getCount());
        assertFalse(allumee());
        assertEquals(0f, copie.avancement());
    }

    @Test
    void casserUneMoitieRetireLAutre() {
        PolisseuseMenu menu = poser();
        tenir(concasse, 3);
        menu.quickMoveStack(joueur, MAIN);
        // One full cycle turns 3 inputs into 2 inputs and 2 outputs.
        tours(160);
        Actions.breakBlock(joueur, AVANT);
        assertTrue(monde.getBlockState(ARRIERE).isAir());
        // Equality with Map.of means exactly these drops and counts: the contents of both slots,
        // and no machine item.
        assertEquals(Map.of(concasse, 2, roule, 2), parTerre());
        // The cells are empty again, so poser() can place a new, empty machine.
        poser();
        Actions.breakBlock(joueur, ARRIERE);
        assertTrue(monde.getBlockState(AVANT).isAir());
        // Breaking the back half removes the front, and the empty machine drops only its own item.
        assertEquals(Map.of(Marbres.POLISSEUSE_OBJET.get(), 1), parTerre());
    }
}
