// Stand-in for Minecraft 1.21.1: a block's colour on maps (an id and an RGB colour).
package net.minecraft.world.level.material;

public final class MapColor {
    /**
     * Only some of Minecraft's map colours exist here, and its lookup by id and shaded-colour
     * methods are absent.
     */
    public static final MapColor NONE = new MapColor(0, 0), STONE = new MapColor(11, 0x707070), WATER = new MapColor(12, 0x4040FF),
            QUARTZ = new MapColor(14, 0xFFFCF5), COLOR_ORANGE = new MapColor(15, 0xD87F33), COLOR_LIGHT_BLUE = new MapColor(17, 0x6699D8),
            COLOR_PINK = new MapColor(20, 0xF27FA5), COLOR_LIGHT_GRAY = new MapColor(22, 0x999999), COLOR_PURPLE = new MapColor(24, 0x7F3FB2),
            COLOR_BLUE = new MapColor(25, 0x334CB2), COLOR_BROWN = new MapColor(26, 0x664C33), COLOR_GREEN = new MapColor(27, 0x667F33),
            COLOR_RED = new MapColor(28, 0x993333), COLOR_BLACK = new MapColor(29, 0x191919), SAND = new MapColor(2, 0xF7E9A3),
            METAL = new MapColor(6, 0xA7A7A7);
    public final int id, col;
    private MapColor(int id, int col) { this.id = id; this.col = col; }
}
