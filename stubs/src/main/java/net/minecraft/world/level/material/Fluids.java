// Stand-in for Minecraft 1.21.1: the vanilla fluids, registered under minecraft.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Fluids {
    private Fluids() {}
    /**
     * Vanilla also registers flowing water and lava.
     */
    public static final Fluid EMPTY = register("empty"), WATER = register("water"), LAVA = register("lava");
    private static Fluid register(String name) {
        return BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace(name), new Fluid());
    }
}
