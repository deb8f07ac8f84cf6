// Stand-in for Minecraft 1.21.1: ids of world events sent to clients.
package net.minecraft.world.level.block;

public final class LevelEvent {
    private LevelEvent() {}
    public static final int PARTICLES_DESTROY_BLOCK = 2001;
}
