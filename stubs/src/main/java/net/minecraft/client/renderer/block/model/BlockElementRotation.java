// Stand-in for Minecraft 1.21.1: an element's rotation about an origin (in pixels), by angle degrees.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;
import org.joml.Vector3f;

public record BlockElementRotation(Vector3f origin, Direction.Axis axis, float angle, boolean rescale) {}
