// Stand-in for Minecraft 1.21.1: tag helpers (a position is an int array x, y, z).
package net.minecraft.nbt;

import java.util.Optional;
import net.minecraft.core.BlockPos;

public final class NbtUtils {
    private NbtUtils() {}
    public static Tag writeBlockPos(BlockPos pos) { return new IntArrayTag(new int[] {pos.getX(), pos.getY(), pos.getZ()}); }
    public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
        if (tag.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 3) {
            int[] p = a.getAsIntArray();
            return Optional.of(new BlockPos(p[0], p[1], p[2]));
        }
        return Optional.empty();
    }
}
