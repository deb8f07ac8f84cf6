// Stand-in for Minecraft 1.21.1: the client's particles, made by the registered providers and ticked.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> { ParticleProvider<T> create(SpriteSet sprites); }
    public final List<Particle> particles = new ArrayList<>();
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private ClientLevel level;
    /** Host: the block bits thrown on a hit or a break, unless the block's extensions made their own. */
    public record Crumb(BlockPos pos, BlockState state) {}
    public final List<Crumb> crumbs = new ArrayList<>();
    public void setLevel(ClientLevel level) { this.level = level; particles.clear(); crumbs.clear(); }
    public void destroy(BlockPos pos, BlockState state) {
        // Records a crumb where Minecraft spawns terrain particles over the block's shape.
        if (!state.isAir() && !IClientBlockExtensions.of(state).addDestroyEffects(state, level, pos, this)) crumbs.add(new Crumb(pos, state));
    }
    public void addBlockHitEffects(BlockPos pos, BlockHitResult target) {
        BlockState state = level.getBlockState(pos);
        if (!state.isAir() && !IClientBlockExtensions.of(state).addHitEffects(state, level, target, this)) crumbs.add(new Crumb(pos, state));
    }
    @SuppressWarnings("unchecked")
    public @Nullable Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleType<?> type = options.getType();
        // Providers are made here on a type's first use, from the sprite registrations only, while
        // Minecraft makes them all when resources load.
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.computeIfAbsent(type, t -> {
            SpriteParticleRegistration<?> r = RegisterParticleProvidersEvent.SPRITE_SETS.get(t);
            return r == null ? null : r.create(random -> null); // no particle atlas is stitched: no sprite
        });
        Particle p = provider == null || level == null ? null : provider.createParticle(options, level, x, y, z, xd, yd, zd);
        // Added at once with no count limit, while Minecraft queues new particles until its next
        // tick and caps each render type's count.
        if (p != null) particles.add(p);
        return p;
    }
    public void tick() { for (Particle p : List.copyOf(particles)) { p.tick(); if (!p.isAlive()) particles.remove(p); } }
}
