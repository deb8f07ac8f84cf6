// Stand-in for Minecraft 1.21.1: the sound set of a block (named here; volume and pitch kept).
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType EMPTY = new SoundType("empty"), STONE = new SoundType("stone"), GRAVEL = new SoundType("gravel"),
            METAL = new SoundType("metal"), CALCITE = new SoundType("calcite"), DEEPSLATE = new SoundType("deepslate"), TUFF = new SoundType("tuff");
    public final String name;
    public final float volume = 1.0F, pitch = 1.0F;
    private SoundType(String name) { this.name = name; }
    @Override public String toString() { return "SoundType[" + name + "]"; }
}
