// Stand-in for Minecraft 1.21.1: a block's settings and the overridable behaviour its states ask for.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;
    protected BlockBehaviour(Properties properties) { this.properties = properties; this.hasCollision = properties.hasCollision; }
    public Properties properties() { return properties; }
    public abstract Item asItem();
    protected abstract MapCodec<? extends BlockBehaviour> codec();
    protected VoxelShape getShape(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return Shapes.block(); }
    protected VoxelShape getCollisionShape(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return hasCollision ? s.getShape(l, p, c) : Shapes.empty(); }
    protected VoxelShape getVisualShape(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return getCollisionShape(s, l, p, c); }
    protected VoxelShape getBlockSupportShape(BlockState s, BlockGetter l, BlockPos p) { return getCollisionShape(s, l, p, CollisionContext.empty()); }
    protected boolean canBeReplaced(BlockState s, BlockPlaceContext ctx) { return properties.replaceable && (ctx.getItemInHand().isEmpty() || !ctx.getItemInHand().is(asItem())); }
    protected boolean useShapeForLightOcclusion(BlockState s) { return false; }
    protected boolean propagatesSkylightDown(BlockState s, BlockGetter l, BlockPos p) {
        return !Block.isShapeFullBlock(s.getShape(l, p)) && s.getFluidState().isEmpty();
    }
    protected boolean isPathfindable(BlockState s, PathComputationType type) {
        // Vanilla tests water by the water fluid tag and passes an empty block getter for the
        // collision shape; here only the water fluid itself matches, and the getter is null.
        return type == PathComputationType.WATER ? s.getFluidState().getType() == Fluids.WATER : !Block.isShapeFullBlock(s.getCollisionShape(null, BlockPos.ZERO));
    }
    protected boolean canSurvive(BlockState s, LevelReader level, BlockPos pos) { return true; }
    protected FluidState getFluidState(BlockState s) { return Fluids.EMPTY.defaultFluidState(); }
    protected RenderShape getRenderShape(BlockState s) { return RenderShape.MODEL; }
    protected BlockState rotate(BlockState s, Rotation rotation) { return s; }
    protected BlockState mirror(BlockState s, Mirror mirror) { return s; }
    protected void onRemove(BlockState s, Level level, BlockPos pos, BlockState newState, boolean moved) {
        if (s.hasBlockEntity() && !s.is(newState.getBlock())) level.removeBlockEntity(pos);
    }
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState s, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }
    protected InteractionResult useWithoutItem(BlockState s, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }

    public static class Properties {
        public MapColor mapColor = MapColor.NONE;
        public SoundType soundType = SoundType.STONE;
        public float hardness, resistance;
        public boolean requiresCorrectToolForDrops, hasCollision = true, canOcclude = true, hasLootTable = true, replaceable, isAir;
        public static Properties of() { return new Properties(); }
        public Properties mapColor(MapColor color) { mapColor = color; return this; }
        public Properties strength(float hardness, float resistance) { this.hardness = hardness; this.resistance = Math.max(0, resistance); return this; }
        public Properties strength(float strength) { return strength(strength, strength); }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties sound(SoundType sound) { soundType = sound; return this; }
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties noLootTable() { hasLootTable = false; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties air() { isAir = true; return this; }
    }
}
