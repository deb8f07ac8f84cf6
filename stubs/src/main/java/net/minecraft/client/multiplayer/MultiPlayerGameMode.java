// Stand-in for Minecraft 1.21.1: the client's side of player actions (mining state, menu buttons).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    public boolean destroying;
    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }
    public boolean isDestroying() { return destroying; }
    /** The client's break of a block: the break level event (sound, crumbs), then the removal. */
    public boolean destroyBlock(BlockPos pos) {
        // No tool, game-mode or block checks and no player hooks run here, unlike Minecraft.
        BlockState state = minecraft.level.getBlockState(pos);
        if (state.isAir()) return false;
        minecraft.level.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, pos, Block.getId(state));
        return minecraft.level.removeBlock(pos, false);
    }
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        // Runs the click on the integrated server instead of sending a packet, so it does nothing
        // without one.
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
