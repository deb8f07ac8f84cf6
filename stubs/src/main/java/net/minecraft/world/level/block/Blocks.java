// Stand-in for Minecraft 1.21.1: the vanilla blocks the mod names (and the overworld stones), registered under minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.shapes.*;

public final class Blocks {
    private Blocks() {}
    public static final Block AIR = register("air", new Empty(Properties.of().replaceable().noCollission().noLootTable().air(), Fluids.EMPTY));
    /**
     * Deepslate is a plain Block here, so it has no AXIS property, unlike Minecraft's rotatable
     * pillar.
     */
    public static final Block STONE = register("stone", rock(MapColor.STONE, 1.5F, SoundType.STONE)), GRANITE = register("granite", rock(MapColor.STONE, 1.5F, SoundType.STONE)),
            DIORITE = register("diorite", rock(MapColor.QUARTZ, 1.5F, SoundType.STONE)), ANDESITE = register("andesite", rock(MapColor.STONE, 1.5F, SoundType.STONE)),
            DEEPSLATE = register("deepslate", rock(MapColor.STONE, 3.0F, SoundType.DEEPSLATE)), TUFF = register("tuff", rock(MapColor.STONE, 1.5F, SoundType.TUFF)),
            SMOOTH_STONE = register("smooth_stone", rock(MapColor.STONE, 2.0F, SoundType.STONE));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().mapColor(MapColor.COLOR_BLACK).requiresCorrectToolForDrops().strength(50.0F, 1200.0F)));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().mapColor(MapColor.STONE).strength(-1.0F, 3600000.0F).noLootTable()));
    /**
     * Water has no LEVEL property here, so it has a single state, unlike Minecraft's water with
     * its sixteen levels.
     */
    public static final Block WATER = register("water", new Empty(Properties.of().mapColor(MapColor.WATER).replaceable().noCollission().strength(100.0F).noLootTable(), Fluids.WATER));
    private static Block rock(MapColor color, float hardness, SoundType sound) { return new Block(Properties.of().mapColor(color).requiresCorrectToolForDrops().strength(hardness, 6.0F).sound(sound)); }
    private static Block register(String name, Block block) { return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block); }
    // Air and water: no shape, not drawn as a model; water holds its source fluid.
    private static final class Empty extends Block {
        private final Fluid fluid;
        Empty(Properties properties, Fluid fluid) { super(properties); this.fluid = fluid; }
        @Override protected VoxelShape getShape(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return Shapes.empty(); }
        @Override protected RenderShape getRenderShape(BlockState s) { return RenderShape.INVISIBLE; }
        @Override protected FluidState getFluidState(BlockState s) { return fluid.defaultFluidState(); }
    }
}
