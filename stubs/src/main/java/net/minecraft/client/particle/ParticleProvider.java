// Stand-in for Minecraft 1.21.1: makes a particle of a type at a place with a speed.
package net.minecraft.client.particle;

import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

@FunctionalInterface
public interface ParticleProvider<T extends ParticleOptions> {
    @Nullable Particle createParticle(T type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd);
}
