// Stand-in for Minecraft 1.21.1: the crack stage an entity has put on a block.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

public class BlockDestructionProgress {
    private final int id;
    private final BlockPos pos;
    private int progress;
    public BlockDestructionProgress(int id, BlockPos pos) { this.id = id; this.pos = pos; }
    public int getId() { return id; }
    public BlockPos getPos() { return pos; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = Math.max(0, Math.min(progress, 10)); }
}
