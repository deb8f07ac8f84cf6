// Stand-in for Minecraft 1.21.1: the frame timer (partial tick and ticks elapsed since the last frame).
package net.minecraft.client;

public class DeltaTracker {
    public float partialTick, realtimeDeltaTicks = 1.0F;
    public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
    public float getRealtimeDeltaTicks() { return realtimeDeltaTicks; }
}
