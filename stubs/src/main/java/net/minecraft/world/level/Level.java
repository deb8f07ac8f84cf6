// Stand-in for Minecraft 1.21.1: a world held in maps (block states, block entities, entities), its time, and what it plays.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level implements LevelReader {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final Map<BlockPos, BlockState> states = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime, dayTime;
    private final GameRules gameRules = new GameRules();
    /** Host: the client's copy of this world, fed by sendBlockUpdated. */
    public @Nullable Level clientCopy;
    public record PlayedSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record Event(int type, BlockPos pos, int data) {}
    public record Particle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {}
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<Event> levelEvents = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public Level(boolean clientSide) { this.isClientSide = clientSide; }
    public boolean isClientSide() { return isClientSide; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public GameRules getGameRules() { return gameRules; }

    private static BlockPos key(BlockPos p) { return new BlockPos(p.getX(), p.getY(), p.getZ()); }
    @Override public BlockState getBlockState(BlockPos pos) {
        BlockState s = states.get(pos);
        return s == null ? Blocks.AIR.defaultBlockState() : s;
    }
    @Override public @Nullable BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    @Override public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    /**
     * Every position inside the build height counts as loaded; there are no chunks.
     */
    public boolean isLoaded(BlockPos pos) { return !isOutsideBuildHeight(pos); }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    /**
     * Of the flag bits only 2 (update the client copy) and 64 (moving, passed to onRemove) are
     * read; unlike Minecraft there are no neighbour or shape updates and no light changes, and the
     * new state's onPlace is never called.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        BlockPos p = key(pos);
        BlockState old = getBlockState(p);
        if (old == state) return false;
        if (state.isAir()) states.remove(p); else states.put(p, state);
        if (!isClientSide) old.onRemove(this, p, state, (flags & 64) != 0);
        boolean entityBlock = state.getBlock() instanceof EntityBlock;
        if (blockEntities.containsKey(p) && (!old.is(state.getBlock()) || !entityBlock)) removeBlockEntity(p);
        if (getBlockState(p) != state) return true;
        if (entityBlock) {
            BlockEntity be = blockEntities.get(p);
            if (be == null) {
                be = ((EntityBlock) state.getBlock()).newBlockEntity(p, state);
                if (be != null) setBlockEntity(be);
            } else be.setBlockState(state);
        }
        if ((flags & 2) != 0) sendBlockUpdated(p, old, state, flags);
        return true;
    }
    public boolean removeBlock(BlockPos pos, boolean moving) {
        // Always leaves air, where Minecraft leaves the position's fluid as a block, so a
        // waterlogged block removed here loses its water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3 | (moving ? 64 : 0));
    }
    public boolean destroyBlock(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, null); }
    public boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, pos, net.minecraft.world.level.block.Block.getId(state));
        if (drop) net.minecraft.world.level.block.Block.dropResources(state, this, pos, getBlockEntity(pos), breaker, ItemStack.EMPTY);
        return removeBlock(pos, false);
    }
    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        BlockEntity old = blockEntities.put(key(be.getBlockPos()), be);
        if (old != null && old != be) old.setRemoved();
    }
    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }
    /** Gives the client's copy (if any) the new state and the block entity's update tag. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        Level client = clientCopy;
        if (client == null) return;
        if (client.getBlockState(pos) != newState) client.setBlock(pos, newState, flags & ~2);
        BlockEntity be = getBlockEntity(pos), copy = client.getBlockEntity(pos);
        if (be != null && copy != null) copy.handleUpdateTag(be.getUpdateTag(standin.Loader.registries()), standin.Loader.registries());
    }
    public <T, C> @Nullable T getCapability(BlockCapability<T, C> cap, BlockPos pos, C context) {
        return cap.getCapability(this, pos, null, null, context);
    }

    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(player, key(pos), sound, source, volume, pitch));
    }
    public void levelEvent(int type, BlockPos pos, int data) { levelEvents.add(new Event(type, key(pos), data)); }
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(options, x, y, z, dx, dy, dz));
    }
    /**
     * Block light is always 0, and sky light is 15 unless any non-air block, even glass, lies
     * anywhere above in the same column; Minecraft's light engine spreads and filters light
     * instead. For example, a block at y 80 over a query at y 64 gives 0.
     */
    @Override public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.BLOCK) return 0;
        for (Map.Entry<BlockPos, BlockState> e : states.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY() && !e.getValue().isAir()) return 0;
        }
        return 15;
    }

    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return false;
        entity.setLevel(this);
        return entities.add(entity);
    }
    public @Nullable Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id && !e.isRemoved()) return e;
        return null;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box)) found.add(type.cast(e));
        return found;
    }
    public List<? extends Player> players() {
        List<Player> found = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.isRemoved()) found.add(p);
        return found;
    }

    /** Ray cast: walks the segment in 1/64 steps through the blocks' outline shapes and, if asked, fluids. */
    public BlockHitResult clip(ClipContext c) {
        Vec3 a = c.getFrom(), b = c.getTo(), d = b.subtract(a);
        int n = (int) Math.ceil(d.length() * 64) + 1;
        BlockPos last = null;
        for (int i = 0; i <= n; i++) {
            Vec3 at = a.add(d.scale((double) i / n));
            BlockPos p = BlockPos.containing(at.x, at.y, at.z);
            if (p.equals(last)) continue;
            BlockState s = getBlockState(p);
            BlockHitResult hit = s.isAir() ? null : s.getShape(this, p).clip(a, b, p);
            if (hit != null) return hit;
            FluidState f = getFluidState(p);
            if (c.fluid() == ClipContext.Fluid.ANY ? !f.isEmpty() : c.fluid() == ClipContext.Fluid.SOURCE_ONLY && f.isSource())
                return new BlockHitResult(at, Direction.getNearest(last == null ? d.scale(-1) : Vec3.atLowerCornerOf(last).subtract(Vec3.atLowerCornerOf(p))), p, last == null);
            last = p;
        }
        return BlockHitResult.miss(b, Direction.getNearest(d.scale(-1)), BlockPos.containing(b.x, b.y, b.z));
    }

    /** Host: one game tick: time, block-entity tickers, entities. */
    public void tick() {
        gameTime++;
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (blockEntities.get(be.getBlockPos()) != be) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock eb) tickBlockEntity(eb, state, be);
        }
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }
    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(EntityBlock block, BlockState state, T be) {
        BlockEntityTicker<T> ticker = block.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) be.getType());
        if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
    }
}
