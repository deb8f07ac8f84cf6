// Stand-in for Minecraft 1.21.1: the server running inside the client for a single-player world.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {}
