// Stand-in for Minecraft 1.21.1: a block: its states, placement, item, drops (read from its loot table).
package net.minecraft.world.level.block;

import com.google.gson.*;
import com.mojang.serialization.MapCodec;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public class Block extends BlockBehaviour implements ItemLike {
    public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
    public static final int UPDATE_ALL = 3;
    private static final List<BlockState> BY_ID = new ArrayList<>();
    private static final Map<BlockState, Integer> IDS = new IdentityHashMap<>();
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(BlockState::new);
        defaultState = stateDefinition.any();
        synchronized (BY_ID) { for (BlockState s : stateDefinition.getPossibleStates()) { IDS.put(s, BY_ID.size()); BY_ID.add(s); } }
    }
    /**
     * Ignores the factory and only names the codec, so it cannot decode a block, unlike Minecraft,
     * whose codec builds the block from decoded properties.
     */
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<BlockBehaviour.Properties, B> factory) { return new MapCodec<>("block"); }
    @Override protected MapCodec<? extends Block> codec() { return CODEC; }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {}
    @Override public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16); }
    public static boolean isShapeFullBlock(VoxelShape shape) {
        // Any one box covering the unit cube counts here, so a shape taller than a block passes,
        // unlike Minecraft, which needs the shape to equal the cube exactly.
        for (AABB b : shape.toAabbs()) if (b.minX <= 0 && b.minY <= 0 && b.minZ <= 0 && b.maxX >= 1 && b.maxY >= 1 && b.maxZ >= 1) return true;
        return false;
    }
    public static int getId(@Nullable BlockState state) { synchronized (BY_ID) { return state == null ? 0 : IDS.getOrDefault(state, 0); } }
    public static BlockState stateById(int id) { synchronized (BY_ID) { return id >= 0 && id < BY_ID.size() ? BY_ID.get(id) : Blocks.AIR.defaultBlockState(); } }

    // data/<ns>/loot_table/blocks/<path>.json: pools of item entries; set_count functions and block_state_property conditions.
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity breaker, ItemStack tool) {
        List<ItemStack> drops = new ArrayList<>();
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (id == null || !state.getBlock().properties.hasLootTable) return drops;
        String path = "data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json";
        JsonObject table;
        try (InputStream in = Block.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return drops;
            table = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) { throw new UncheckedIOException(e); }
        // Every matching item entry is added on each roll, unlike Minecraft, which picks one entry
        // per roll by weight. Conditions other than block_state_property count as met here, and
        // the tool and the breaker are ignored.
        for (JsonElement p : table.has("pools") ? table.getAsJsonArray("pools") : new JsonArray())
            for (int r = p.getAsJsonObject().has("rolls") ? p.getAsJsonObject().get("rolls").getAsInt() : 1; r > 0; r--)
                for (JsonElement e : p.getAsJsonObject().getAsJsonArray("entries")) {
                    JsonObject entry = e.getAsJsonObject();
                    if (!entry.get("type").getAsString().endsWith("item") || !holds(entry, state)) continue;
                    Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString()));
                    int count = 1;
                    for (JsonElement f : entry.has("functions") ? entry.getAsJsonArray("functions") : new JsonArray())
                        if (f.getAsJsonObject().get("function").getAsString().endsWith("set_count") && holds(f.getAsJsonObject(), state)) count = f.getAsJsonObject().get("count").getAsInt();
                    if (item != null && item != Items.AIR) drops.add(new ItemStack(item, count));
                }
        return drops;
    }
    private static boolean holds(JsonObject o, BlockState state) {
        for (JsonElement c : o.has("conditions") ? o.getAsJsonArray("conditions") : new JsonArray()) {
            JsonObject cond = c.getAsJsonObject();
            if (!cond.get("condition").getAsString().endsWith("block_state_property")) continue;
            if (state.getBlock() != BuiltInRegistries.BLOCK.get(ResourceLocation.parse(cond.get("block").getAsString()))) return false;
            for (Map.Entry<String, JsonElement> want : cond.has("properties") ? cond.getAsJsonObject("properties").entrySet() : Set.<Map.Entry<String, JsonElement>>of())
                if (state.getValues().entrySet().stream().noneMatch(have -> have.getKey().getName().equals(want.getKey()) && have.getKey().nameOf(have.getValue()).equals(want.getValue().getAsString()))) return false;
        }
        return true;
    }
    // Server side: the drops become item entities at the block's centre, handed to BlockDropsEvent first.
    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity breaker, ItemStack tool) {
        if (!(level instanceof ServerLevel server)) return;
        List<ItemEntity> items = new ArrayList<>();
        // Items sit at the exact centre with no random offset, and the doTileDrops game rule is
        // not checked, unlike Minecraft.
        for (ItemStack s : getDrops(state, server, pos, be, breaker, tool)) items.add(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, s));
        BlockDropsEvent event = NeoForge.EVENT_BUS.post(new BlockDropsEvent(server, pos, state, be, items, breaker, tool));
        if (!event.isCanceled()) for (ItemEntity item : event.getDrops()) level.addFreshEntity(item);
    }
    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
