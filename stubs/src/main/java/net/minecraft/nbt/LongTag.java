// Stand-in for Minecraft 1.21.1: a long tag.
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
    @Override public LongTag copy() { return this; }
}
