// Stand-in for Minecraft 1.21.1: how a block is drawn (not at all, by its block-entity renderer, by its model).
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL }
