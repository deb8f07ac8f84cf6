// Stand-in for Minecraft 1.21.1: the players connected to the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    /** Host: a player joins: listed here and added to its level. */
    public void placeNewPlayer(ServerPlayer player) { players.add(player); player.serverLevel().addFreshEntity(player); }
    public List<ServerPlayer> getPlayers() { return players; }
    public @Nullable ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }
}
