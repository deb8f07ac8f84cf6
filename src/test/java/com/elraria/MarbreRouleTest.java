/*
 * Checks placement of rolled marble in layers. A click on a top face adds one layer to a
 * same-variety block until it holds four, after which the next goes above, while side clicks and
 * other varieties start new blocks. It also checks how partial and full blocks treat light,
 * skylight and pathfinding. Field initializers give each test instance its own empty server world
 * and player.
 */
package com.elraria;

import static com.elraria.block.MarbreRouleBlock.COUCHES;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** J3 : le marbre roulé se pose en couches de 1 à 4. */
class MarbreRouleTest {

    private static final BlockPos ICI = new BlockPos(0, 1, 0);
    private final ServerLevel monde = Jeu.monde();
    /**
     * At yaw 180 the player at z 3.5 faces north toward the column at x 0, z 0, looking 30 degrees
     * down.
     */
    private final ServerPlayer joueur = Jeu.joueur(monde, 0.5, 1, 3.5, 180, 30);

    /** Pose un roulé de la variété sur la face ; rend les couches de blanc en ICI. */
    private int poser(String variete, BlockPos ou, Direction face) {
        joueur.setItemInHand(MAIN_HAND, new ItemStack(Marbres.ROULES_PAR_NOM.get(variete).get()));
        Actions.useItemOn(joueur, MAIN_HAND, Jeu.coup(ou, face));
        // Reads ICI whatever block was clicked, so ICI must already hold a rolled block. Callers
        // check any other position themselves.
        return monde.getBlockState(ICI).getValue(COUCHES);
    }

    @Test
    void lesCouchesSEmpilentParLeDessus() {
        monde.setBlock(BlockPos.ZERO, Blocks.STONE.defaultBlockState(), 3);
        assertEquals(1, poser("blanc", BlockPos.ZERO, Direction.UP));
        for (int n = 2; n <= 4; n++) {
            assertEquals(n, poser("blanc", ICI, Direction.UP));
            // The shape grows by a quarter per layer; three layers give a top at 0.75.
            assertEquals(n * 0.25, monde.getBlockState(ICI).getShape(monde, ICI).toAabbs().get(0).maxY, 1e-9);
        }
        // plein : la suivante va au-dessus
        assertEquals(4, poser("blanc", ICI, Direction.UP));
        // The fifth placement leaves ICI at 4 and puts a new block at y 2.
        assertTrue(monde.getBlockState(ICI.above()).is(Marbres.ROULES_PAR_NOM.get("blanc").get()));
    }

    @Test
    void deCoteAutreVarieteEtCouchesPartielles() {
        monde.setBlock(BlockPos.ZERO, Blocks.STONE.defaultBlockState(), 3);
        poser("blanc", BlockPos.ZERO, Direction.UP);
        // A click on the north face starts a one-layer block at z -1 and leaves ICI at one layer.
        assertEquals(1, poser("blanc", ICI, Direction.NORTH));
        assertEquals(1, monde.getBlockState(ICI.relative(Direction.NORTH)).getValue(COUCHES));
        // Gray on white does not stack: ICI keeps one layer and the gray block goes above.
        assertEquals(1, poser("gris", ICI, Direction.UP));
        assertTrue(monde.getBlockState(ICI.above()).is(Marbres.ROULES_PAR_NOM.get("gris").get()));
        // lumière, ciel et chemins : partiel sous 4 couches
        BlockState trois = Marbres.ROULES_PAR_NOM.get("blanc").get().defaultBlockState().setValue(COUCHES, 3);
        BlockState plein = trois.setValue(COUCHES, 4);
        assertTrue(trois.useShapeForLightOcclusion());
        assertTrue(trois.propagatesSkylightDown(monde, ICI));
        assertFalse(plein.propagatesSkylightDown(monde, ICI));
        assertTrue(trois.isPathfindable(PathComputationType.LAND));
        assertFalse(trois.isPathfindable(PathComputationType.WATER));
        assertFalse(plein.isPathfindable(PathComputationType.LAND));
    }
}
