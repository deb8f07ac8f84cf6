// Stand-in for NeoForge 21.1: something drawn over an item's icon in the GUI.
package net.neoforged.neoforge.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface IItemDecorator { boolean render(GuiGraphics graphics, Font font, ItemStack stack, int xOffset, int yOffset); }
