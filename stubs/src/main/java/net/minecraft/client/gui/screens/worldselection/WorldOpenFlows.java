// Stand-in for Minecraft 1.21.1: opening a saved world from the title screen.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.Minecraft;
import standin.Singleplayer;

public class WorldOpenFlows {
    private final Minecraft minecraft;
    public WorldOpenFlows(Minecraft minecraft) { this.minecraft = minecraft; }
    /** No save can be loaded by this stand-in: a fresh world under that name is started, leaving the title screen. */
    public void openWorld(String worldName, Runnable onFail) { Singleplayer.start(minecraft.gameDirectory); }
}
