// Stand-in for Minecraft 1.21.1: which half a slab fills, or both.
package net.minecraft.world.level.block.state.properties;

public enum SlabType { TOP, BOTTOM, DOUBLE }
