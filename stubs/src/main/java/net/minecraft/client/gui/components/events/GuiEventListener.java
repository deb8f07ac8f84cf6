// Stand-in for Minecraft 1.21.1: an element of a screen that takes input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {}
