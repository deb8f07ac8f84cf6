// Stand-in for Minecraft 1.21.1: a string tag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override public StringTag copy() { return this; }
}
