// Stand-in for Minecraft 1.21.1: biome tints; the stand-in world has one biome with the default water colour.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;

public class BiomeColors {
    public static final int DEFAULT_WATER = 0x3F76E4;
    public static int getAverageWaterColor(BlockAndTintGetter level, BlockPos pos) { return DEFAULT_WATER; }
}
