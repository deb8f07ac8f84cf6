// Stand-in for Minecraft 1.21.1: a wall (its post; connections to neighbours are not simulated).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.shapes.*;

public class WallBlock extends Block {
    public WallBlock(BlockBehaviour.Properties properties) { super(properties); }
    @Override protected VoxelShape getShape(BlockState s, BlockGetter level, BlockPos pos, CollisionContext ctx) { return box(4, 0, 4, 12, 16, 12); }
}
