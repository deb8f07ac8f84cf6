// Stand-in for Minecraft 1.21.1: the vanilla particle kinds, registered under minecraft.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    private ParticleTypes() {}
    public static final SimpleParticleType SPLASH = BuiltInRegistries.PARTICLE_TYPE.register(ResourceLocation.withDefaultNamespace("splash"), new SimpleParticleType(false));
}
