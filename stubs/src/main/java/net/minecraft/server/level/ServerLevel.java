// Stand-in for Minecraft 1.21.1: the server's world, also seen by world generation.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;

public class ServerLevel extends Level implements WorldGenLevel {
    private final @Nullable MinecraftServer server;
    public ServerLevel(@Nullable MinecraftServer server) { super(false); this.server = server; }
    public @Nullable MinecraftServer getServer() { return server; }
    @Override public List<ServerPlayer> players() {
        List<ServerPlayer> found = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) found.add(p);
        return found;
    }
    /** Host: one tick; the day advances while the daylight rule is on. */
    @Override public void tick() {
        if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)) dayTime++;
        super.tick();
    }
}
