// Stand-in for Minecraft 1.21.1: what bakes the models a geometry refers to; the mod asks it nothing.
package net.minecraft.client.resources.model;

public interface ModelBaker {}
