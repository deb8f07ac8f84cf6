/*
 * A marble block stacked in layers: each state holds 1 to 4 layers, and every shape query returns
 * a slab of matching height. Placing the same item onto it adds a layer instead of taking a new
 * space. canBeReplaced decides when a placement may merge into the existing block, and
 * getStateForPlacement then builds the incremented state. Lighting, skylight and pathfinding treat
 * anything under four layers as partial.
 */
package com.elraria.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Marbre roulé, posé en couches de 1 à 4.
 */
public class MarbreRouleBlock extends Block {

    public static final MapCodec<MarbreRouleBlock> CODEC = simpleCodec(MarbreRouleBlock::new);

    public static final IntegerProperty COUCHES = IntegerProperty.create("couches", 1, 4);

    /**
     * Layer count of a full block, which is also the top of the COUCHES range.
     */
    public static final int PLEIN = 4;

    // forme par nombre de couches : une couche fait quatre pixels de haut
    private static final VoxelShape[] FORMES = new VoxelShape[PLEIN + 1];

    static {
        // Indexed directly by layer count, so the array has PLEIN + 1 slots and slot 0 is a flat,
        // zero-height box. Two layers give a box 8 pixels high, and four give the full 16.
        for (int couches = 0; couches <= PLEIN; couches++) {
            FORMES[couches] = box(0, 0, 0, 16, couches * 4.0, 16);
        }
    }

    public MarbreRouleBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        registerDefaultState(stateDefinition.any().setValue(COUCHES, 1));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> batisseur) {
        batisseur.add(COUCHES);
    }

    @Override
    protected VoxelShape getShape(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext contexte) {
        // The state can only hold 1 to 4, so the lookup always lands on a built shape.
        return FORMES[etat.getValue(COUCHES)];
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext contexte) {
        return FORMES[etat.getValue(COUCHES)];
    }

    @Override
    protected VoxelShape getBlockSupportShape(BlockState etat, BlockGetter monde, BlockPos ou) {
        return FORMES[etat.getValue(COUCHES)];
    }

    @Override
    protected VoxelShape getVisualShape(BlockState etat, BlockGetter monde, BlockPos ou, CollisionContext contexte) {
        return FORMES[etat.getValue(COUCHES)];
    }

    @Override
    protected boolean canBeReplaced(BlockState etat, BlockPlaceContext contexte) {
        int couches = etat.getValue(COUCHES);
        // Only the same item may merge, and never into a full block. Returning false sends the
        // placement to the neighbouring space as usual.
        if (!contexte.getItemInHand().is(asItem()) || couches >= PLEIN) {
            return false;
        }
        // sur le bloc cliqué lui-même, on n'ajoute une couche qu'en visant le dessus
        return !contexte.replacingClickedOnBlock() || contexte.getClickedFace() == Direction.UP;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext contexte) {
        BlockState present = contexte.getLevel().getBlockState(contexte.getClickedPos());
        // Reached when canBeReplaced let the click merge into this block: one layer is added, so 3
        // becomes 4. Math.min keeps the value at 4 even if this runs on a full block.
        if (present.is(this)) {
            return present.setValue(COUCHES, Math.min(PLEIN, present.getValue(COUCHES) + 1));
        }
        return defaultBlockState();
    }

    @Override
    protected boolean useShapeForLightOcclusion(BlockState etat) {
        // Light occlusion follows the partial slab shape rather than a full cube.
        return true;
    }

    @Override
    protected boolean propagatesSkylightDown(BlockState etat, BlockGetter monde, BlockPos ou) {
        // Skylight passes down through one to three layers and stops at four.
        return etat.getValue(COUCHES) < PLEIN;
    }

    @Override
    protected boolean isPathfindable(BlockState etat, PathComputationType type) {
        // Only land mobs path through it, and only while it is not full.
        return type == PathComputationType.LAND && etat.getValue(COUCHES) < PLEIN;
    }

    /*
        Tient partout, même sans support.
    */
    @Override
    protected boolean canSurvive(BlockState etat, LevelReader monde, BlockPos ou) {
        return true;
    }
}
