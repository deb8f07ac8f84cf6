/*
 * Checks the pointed hammer's area breaking on the server. Breaking the centre of a 3×3×3 marble
 * cube also breaks the eight blocks around it in the plane facing the player's gaze. Air, bedrock
 * and obsidian are skipped, and drops, wear, fuel and heat each count one per block broken.
 * Further tests cover the tip wearing out mid-ring, creative mode and a stopped engine. Each test
 * builds its own world and player, and chantier fills the cube and hands over a running hammer.
 */
package com.elraria;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import com.elraria.item.MarteauItem;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** J18 : le marteau pointu casse aussi les huit blocs autour, dans le plan face au regard. */
class PiquageTest {

    private static final BlockPos CENTRE = new BlockPos(0, 65, 0);

    /** Un cube de 3×3×3 marbres autour du centre, et le marteau en marche dans la main. */
    private static ItemStack chantier(ServerLevel monde, ServerPlayer joueur) {
        Block marbre = Marbres.BLOCS_PAR_NOM.get("blanc").get();
        for (BlockPos p : cube()) monde.setBlockAndUpdate(p, marbre.defaultBlockState());
        ItemStack marteau = new ItemStack(Marbres.MARTEAU_POINTE.get());
        marteau.set(Marbres.ESSENCE.get(), 300);
        marteau.set(Marbres.ALLUME.get(), true);
        joueur.setItemInHand(InteractionHand.MAIN_HAND, marteau);
        return marteau;
    }

    private static List<BlockPos> cube() {
        List<BlockPos> cases = new ArrayList<>();
        // Gives 27 positions, the centre included, at offsets -1..1 on each axis.
        for (int x = -1; x <= 1; x++) for (int y = -1; y <= 1; y++) for (int z = -1; z <= 1; z++) cases.add(CENTRE.offset(x, y, z));
        return cases;
    }

    private static int concasses(ServerLevel monde) {
        // Sums the stack counts of white crushed marble only, within a box around the cube.
        return monde.getEntitiesOfClass(ItemEntity.class, new AABB(-9, 55, -9, 9, 75, 9)).stream()
                .filter(e -> e.getItem().is(Marbres.CONCASSES_PAR_NOM.get("blanc").get()))
                .mapToInt(e -> e.getItem().getCount()).sum();
    }

    @Test
    void casserUnBlocCasseLesHuitAutourDansLePlanDuRegard() {
        ServerLevel monde = Jeu.monde();
        ServerPlayer joueur = Jeu.joueur(monde, 0.5, 64, -3.5, 0, 0); // regarde vers le sud : plan z = 0
        ItemStack marteau = chantier(monde, joueur);
        // Plane z 0 gets air at (-1, 66), bedrock at (1, 66) and obsidian at (1, 64).
        monde.setBlockAndUpdate(CENTRE.offset(-1, 1, 0), Blocks.AIR.defaultBlockState());
        monde.setBlockAndUpdate(CENTRE.offset(1, 1, 0), Blocks.BEDROCK.defaultBlockState());
        monde.setBlockAndUpdate(CENTRE.offset(1, -1, 0), Blocks.OBSIDIAN.defaultBlockState());

        assertTrue(Actions.breakBlock(joueur, CENTRE));

        for (BlockPos p : cube()) {
            // Worked case: in plane z 0 only x 1 with y 64 or 66 stays, which is the bedrock and
            // the obsidian; (1, 65) is broken.
            boolean reste = p.getZ() != 0 || p.getX() == 1 && p.getY() != 65; // hors du plan, bedrock, obsidienne
            assertEquals(reste, !monde.getBlockState(p).isAir(), p.toString());
        }
        // Le centre et cinq voisins : un butin, une usure, une essence et un degré chacun.
        assertEquals(6, concasses(monde));
        // Eight neighbours minus air, bedrock and obsidian leave five, plus the centre, so six of
        // each; fuel is 300 - 6 = 294.
        assertEquals(6, marteau.getDamageValue());
        assertEquals(294, marteau.get(Marbres.ESSENCE.get()));
        assertEquals(6, marteau.get(Marbres.CHALEUR.get()));
    }

    @Test
    void laPointeUseeSurLaCouronneRendUnMarteauUneFois() {
        ServerLevel monde = Jeu.monde();
        ServerPlayer joueur = Jeu.joueur(monde, 0.5, 64, -3.5, 0, 0);
        chantier(monde, joueur).setDamageValue(896); // la pointe casse au quatrième voisin

        assertTrue(Actions.breakBlock(joueur, CENTRE));

        // Every block in the plane still breaks, even though the tip wore out during the ring.
        for (BlockPos p : cube()) assertEquals(p.getZ() != 0, !monde.getBlockState(p).isAir(), p.toString());
        // Only one plain hammer ends up in the inventory.
        assertEquals(1, joueur.getInventory().items.stream().filter(s -> s.is(Marbres.MARTEAU.get())).count());
    }

    @Test
    void enCreatifNiButinNiUsureNiEssence() {
        ServerLevel monde = Jeu.monde();
        // The player is above the centre looking down, so the plane is horizontal at y 65.
        ServerPlayer joueur = Jeu.joueur(monde, 0.5, 67, 0.5, 0, 90); // regarde en bas : plan y = 65
        joueur.setGameMode(GameType.CREATIVE);
        ItemStack marteau = chantier(monde, joueur);

        Actions.breakBlock(joueur, CENTRE);

        for (BlockPos p : cube())
            assertEquals(p.getY() != 65, !monde.getBlockState(p).isAir(), p.toString());
        assertEquals(0, concasses(monde));
        assertEquals(0, marteau.getDamageValue());
        assertEquals(300, marteau.get(Marbres.ESSENCE.get()));
        // Creative still heats the hammer, to nine for the centre and eight neighbours, while
        // drops, wear and fuel stay untouched.
        assertEquals(9, marteau.get(Marbres.CHALEUR.get()));
    }

    @Test
    void moteurArreteRienAutour() {
        ServerLevel monde = Jeu.monde();
        ServerPlayer joueur = Jeu.joueur(monde, 0.5, 64, -3.5, 0, 0);
        ItemStack marteau = chantier(monde, joueur);
        // With the engine off, only the centre breaks.
        marteau.set(Marbres.ALLUME.get(), false);

        Actions.breakBlock(joueur, CENTRE);

        assertTrue(monde.getBlockState(CENTRE).isAir());
        assertFalse(monde.getBlockState(CENTRE.offset(1, 0, 0)).isAir());
        assertEquals(1, concasses(monde));
        // The hammer also gains no heat without the engine.
        assertEquals(0, MarteauItem.chaleurDe(marteau));
    }
}
