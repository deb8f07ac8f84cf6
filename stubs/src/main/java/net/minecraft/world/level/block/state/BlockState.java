// Stand-in for Minecraft 1.21.1: one immutable state of a block (its property values); asks its block for behaviour.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public class BlockState {
    public static final Codec<BlockState> CODEC = Codec.of("block_state");
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> table;
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values, Map<Map<Property<?>, Comparable<?>>, BlockState> table) {
        this.block = block; this.values = values; this.table = table;
    }
    public Block getBlock() { return block; }
    public Map<Property<?>, Comparable<?>> getValues() { return values; }
    public boolean hasProperty(Property<?> p) { return values.containsKey(p); }
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + this);
        return p.getValueClass().cast(values.get(p));
    }
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) {
        if (!values.containsKey(p) || !p.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + p + " to " + value + " on " + this);
        Map<Property<?>, Comparable<?>> wanted = new LinkedHashMap<>(values);
        wanted.put(p, value);
        return table.get(wanted);
    }
    public boolean is(Block b) { return block == b; }
    public boolean is(TagKey<Block> tag) { return standin.Data.inTag(tag, BuiltInRegistries.BLOCK.getKey(block)); }
    public boolean isAir() { return block.properties().isAir; }
    public boolean hasBlockEntity() { return block instanceof EntityBlock; }
    public float getDestroySpeed(BlockGetter l, BlockPos p) { return block.properties().hardness; }
    public boolean requiresCorrectToolForDrops() { return block.properties().requiresCorrectToolForDrops; }
    public boolean canBeReplaced() { return block.properties().replaceable; }
    public boolean canBeReplaced(BlockPlaceContext context) { return block.canBeReplaced(this, context); }
    public FluidState getFluidState() { return block.getFluidState(this); }
    public RenderShape getRenderShape() { return block.getRenderShape(this); }
    public VoxelShape getShape(BlockGetter l, BlockPos p) { return getShape(l, p, CollisionContext.empty()); }
    public VoxelShape getShape(BlockGetter l, BlockPos p, CollisionContext c) { return block.getShape(this, l, p, c); }
    public VoxelShape getCollisionShape(BlockGetter l, BlockPos p) { return block.getCollisionShape(this, l, p, CollisionContext.empty()); }
    public boolean useShapeForLightOcclusion() { return block.useShapeForLightOcclusion(this); }
    public boolean propagatesSkylightDown(BlockGetter l, BlockPos p) { return block.propagatesSkylightDown(this, l, p); }
    public boolean isPathfindable(PathComputationType type) { return block.isPathfindable(this, type); }
    public boolean canSurvive(LevelReader l, BlockPos p) { return block.canSurvive(this, l, p); }
    public BlockState rotate(Rotation rotation) { return block.rotate(this, rotation); }
    public BlockState mirror(Mirror mirror) { return block.mirror(this, mirror); }
    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean moved) { block.onRemove(this, level, pos, newState, moved); }
    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
    @Override public String toString() {
        return block + (values.isEmpty() ? "" : values.keySet().stream().map(p -> p.getName() + "=" + p.nameOf(values.get(p))).collect(Collectors.joining(",", "[", "]")));
    }
}
