// Stand-in for Minecraft 1.21.1: a pressure plate (POWERED kept; stepping on it is not simulated).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.shapes.*;

public class PressurePlateBlock extends Block {
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    protected final BlockSetType type;
    public PressurePlateBlock(BlockSetType type, BlockBehaviour.Properties properties) { super(properties); this.type = type; registerDefaultState(defaultBlockState().setValue(POWERED, false)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(POWERED); }
    @Override protected VoxelShape getShape(BlockState s, BlockGetter level, BlockPos pos, CollisionContext ctx) { return box(1, 0, 1, 15, s.getValue(POWERED) ? 0.5 : 1, 15); }
}
