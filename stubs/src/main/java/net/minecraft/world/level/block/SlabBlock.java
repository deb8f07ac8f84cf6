// Stand-in for Minecraft 1.21.1: a half block; a second slab placed into it makes it double.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.shapes.*;

public class SlabBlock extends Block {
    public static final EnumProperty<SlabType> TYPE = BlockStateProperties.SLAB_TYPE;
    public SlabBlock(BlockBehaviour.Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(TYPE, SlabType.BOTTOM)); }
    /**
     * No WATERLOGGED property, unlike Minecraft's slab.
     */
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(TYPE); }
    @Override protected VoxelShape getShape(BlockState s, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return switch (s.getValue(TYPE)) { case BOTTOM -> box(0, 0, 0, 16, 8, 16); case TOP -> box(0, 8, 0, 16, 16, 16); case DOUBLE -> Shapes.block(); };
    }
    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        BlockState here = ctx.getLevel().getBlockState(ctx.getClickedPos());
        if (here.is(this)) return here.setValue(TYPE, SlabType.DOUBLE);
        Direction face = ctx.getClickedFace();
        boolean top = face == Direction.DOWN || face != Direction.UP && ctx.getHitResult().getLocation().y - ctx.getClickedPos().getY() > 0.5;
        return defaultBlockState().setValue(TYPE, top ? SlabType.TOP : SlabType.BOTTOM);
    }
    @Override protected boolean canBeReplaced(BlockState s, BlockPlaceContext ctx) {
        SlabType type = s.getValue(TYPE);
        if (type == SlabType.DOUBLE || !ctx.getItemInHand().is(asItem())) return false;
        // A click on a side face never fills the slab here, while Minecraft also accepts a side
        // click in the empty half.
        return !ctx.replacingClickedOnBlock() || ctx.getClickedFace() == (type == SlabType.BOTTOM ? Direction.UP : Direction.DOWN);
    }
}
