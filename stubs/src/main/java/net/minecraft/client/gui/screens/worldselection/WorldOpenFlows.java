// Stand-in for Minecraft 1.21.1: opening a saved world from the title screen.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;

public class WorldOpenFlows {
    private final Minecraft minecraft;
    public WorldOpenFlows(Minecraft minecraft) { this.minecraft = minecraft; }
    public void openWorld(String worldName, Runnable onFail) {
        // No saved world can be loaded by this stand-in yet: the opening fails as the game's does.
        onFail.run();
    }
}
