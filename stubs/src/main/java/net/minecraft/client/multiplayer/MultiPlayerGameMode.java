// Stand-in for Minecraft 1.21.1: the client's side of player actions (mining state, menu buttons).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    public boolean destroying;
    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }
    public boolean isDestroying() { return destroying; }
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        IntegratedServer server = minecraft.getSingleplayerServer();
        if (server == null || minecraft.player == null) return;
        var id = minecraft.player.getUUID();
        server.execute(() -> {
            ServerPlayer p = server.getPlayerList().getPlayer(id);
            if (p != null && p.containerMenu != null && p.containerMenu.containerId == containerId && p.containerMenu.clickMenuButton(p, buttonId))
                p.containerMenu.broadcastChanges();
        });
    }
}
