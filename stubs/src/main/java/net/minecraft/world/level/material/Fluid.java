// Stand-in for Minecraft 1.21.1: a fluid kind (water, lava, none).
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public class Fluid {
    /**
     * Each fluid has only this one state, built as a source, unlike Minecraft's several states per
     * fluid.
     */
    private final FluidState source = new FluidState(this, true);
    public FluidState defaultFluidState() { return source; }
    public boolean isSame(Fluid other) { return this == other; }
    public boolean is(TagKey<Fluid> tag) { return standin.Data.inTag(tag, BuiltInRegistries.FLUID.getKey(this)); }
    @Override public String toString() { return "Fluid[" + BuiltInRegistries.FLUID.getKey(this) + "]"; }
}
