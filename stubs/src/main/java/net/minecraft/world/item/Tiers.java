// Stand-in for Minecraft 1.21.1: the vanilla tool tiers the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public enum Tiers {
    IRON("incorrect_for_iron_tool");
    /**
     * Keeps only this tag; no speed, durability or damage.
     */
    private final TagKey<Block> incorrect;
    Tiers(String tag) { incorrect = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("minecraft", tag)); }
    public TagKey<Block> getIncorrectBlocksForDrops() { return incorrect; }
}
