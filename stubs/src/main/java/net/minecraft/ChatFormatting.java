// Stand-in for Minecraft 1.21.1: text colours used in styles.
package net.minecraft;

public enum ChatFormatting { BLUE, DARK_AQUA, DARK_RED, RED, GRAY, DARK_GRAY }
