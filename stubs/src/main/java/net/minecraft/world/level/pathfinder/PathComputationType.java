// Stand-in for Minecraft 1.21.1: the kind of mob movement a path is computed for.
package net.minecraft.world.level.pathfinder;

public enum PathComputationType { LAND, WATER, AIR }
