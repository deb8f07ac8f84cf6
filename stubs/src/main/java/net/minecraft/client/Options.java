// Stand-in for Minecraft 1.21.1: the client's options and key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/**
 * Starts from built-in defaults here, while Minecraft's Options loads the saved settings file.
 */
public class Options {
    public boolean pauseOnLostFocus = true, hideGui;
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay");
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType type) { cameraType = type; }
}
