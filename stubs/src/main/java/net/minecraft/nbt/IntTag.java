// Stand-in for Minecraft 1.21.1: an int tag.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    @Override public IntTag copy() { return this; }
}
