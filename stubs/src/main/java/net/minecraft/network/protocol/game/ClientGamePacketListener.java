// Stand-in for Minecraft 1.21.1: the client side's listener of game packets.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {}
