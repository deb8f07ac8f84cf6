// Stand-in for Minecraft 1.21.1: the game server: its overworld, players, difficulty and task queue.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;

public class MinecraftServer {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList();
    private Difficulty difficulty = Difficulty.NORMAL;

    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty, boolean forced) { this.difficulty = difficulty; }
    /** Queues the task for the next server tick. */
    public void execute(Runnable task) { tasks.add(task); }
    /** Host: one server tick: queued tasks, then the overworld. */
    public void tick() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        overworld.tick();
    }
}
