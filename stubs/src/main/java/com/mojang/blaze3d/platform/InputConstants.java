// Stand-in for Mojang's blaze3d: keyboard and mouse input keys.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE; public Key getOrCreate(int value) { return new Key(this, value); } }
    public record Key(Type type, int value) {}
}
