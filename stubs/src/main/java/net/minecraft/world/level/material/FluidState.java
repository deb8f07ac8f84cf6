// Stand-in for Minecraft 1.21.1: the fluid in a block space, source or flowing.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid type;
    private final boolean source;
    public FluidState(Fluid type, boolean source) { this.type = type; this.source = source; }
    public Fluid getType() { return type; }
    public boolean isSource() { return source && !isEmpty(); }
    public boolean isEmpty() { return type == Fluids.EMPTY; }
    public boolean is(TagKey<Fluid> tag) { return type.is(tag); }
}
