// Stand-in for Minecraft 1.21.1: the client's translation look-up.
package net.minecraft.client.resources.language;

import standin.Data;

public class I18n {
    public static boolean exists(String key) { return Data.translation(key) != null; }
}
