// Stand-in for Minecraft 1.21.1: the baked entity model layers; the mod asks it nothing.
package net.minecraft.client.model.geom;

public class EntityModelSet {}
