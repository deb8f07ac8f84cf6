// Stand-in for Minecraft 1.21.1: the volume category a sound plays in.
package net.minecraft.sounds;

public enum SoundSource { MASTER, BLOCKS, PLAYERS }
