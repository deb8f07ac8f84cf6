// Stand-in for Minecraft 1.21.1: a key binding, held down or not.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.HashMap;
import java.util.Map;

public class KeyMapping {
    private static final Map<InputConstants.Key, KeyMapping> MAP = new HashMap<>();
    private final InputConstants.Key key;
    private boolean isDown;
    /**
     * Name and category are dropped here; Minecraft's KeyMapping stores both.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.key = type.getOrCreate(keyCode); MAP.put(key, this);
    }
    public static void set(InputConstants.Key key, boolean down) { KeyMapping k = MAP.get(key); if (k != null) k.setDown(down); }
    public InputConstants.Key getKey() { return key; }
    public boolean isDown() { return isDown; }
    public void setDown(boolean down) { isDown = down; }
}
