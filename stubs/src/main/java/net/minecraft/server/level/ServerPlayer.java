// Stand-in for Minecraft 1.21.1: a player on the server: game mode, and the open menu kept in sync.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private GameType gameMode = GameType.SURVIVAL;
    public ServerPlayer(ServerLevel level) { super(level); }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public GameType gameMode() { return gameMode; }
    public boolean setGameMode(GameType mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        getAbilities().instabuild = mode == GameType.CREATIVE;
        return true;
    }
    /** Host: one tick; the open menu closes when no longer valid, else broadcasts its changes. */
    @Override public void tick() {
        super.tick();
        if (containerMenu == null) return;
        if (!containerMenu.stillValid(this)) { containerMenu = null; menuData = null; menuTitle = null; }
        else containerMenu.broadcastChanges();
    }
}
