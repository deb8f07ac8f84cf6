// Stand-in for Minecraft 1.21.1: an int array tag.
package net.minecraft.nbt;

public record IntArrayTag(int[] values) implements Tag {
    public int[] getAsIntArray() { return values.clone(); }
    @Override public IntArrayTag copy() { return new IntArrayTag(values.clone()); }
}
