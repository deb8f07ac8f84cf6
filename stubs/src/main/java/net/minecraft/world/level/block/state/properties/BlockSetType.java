// Stand-in for Minecraft 1.21.1: the material family of doors, buttons and plates (named here).
package net.minecraft.world.level.block.state.properties;

public record BlockSetType(String name) {
    public static final BlockSetType STONE = new BlockSetType("stone");
}
