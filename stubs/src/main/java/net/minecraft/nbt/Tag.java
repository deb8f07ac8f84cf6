// Stand-in for Minecraft 1.21.1: a value of the named binary tag format.
package net.minecraft.nbt;

public interface Tag { Tag copy(); }
