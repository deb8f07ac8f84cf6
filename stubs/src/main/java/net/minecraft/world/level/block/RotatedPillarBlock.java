// Stand-in for Minecraft 1.21.1: a pillar lying along the axis of the face it was placed against.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction.Axis;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public class RotatedPillarBlock extends Block {
    public static final EnumProperty<Axis> AXIS = BlockStateProperties.AXIS;
    public RotatedPillarBlock(BlockBehaviour.Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(AXIS, Axis.Y)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AXIS); }
    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx) { return defaultBlockState().setValue(AXIS, ctx.getClickedFace().getAxis()); }
    @Override protected BlockState rotate(BlockState s, Rotation r) {
        Axis a = s.getValue(AXIS);
        return (r == Rotation.CLOCKWISE_90 || r == Rotation.COUNTERCLOCKWISE_90) && a != Axis.Y ? s.setValue(AXIS, a == Axis.X ? Axis.Z : Axis.X) : s;
    }
}
