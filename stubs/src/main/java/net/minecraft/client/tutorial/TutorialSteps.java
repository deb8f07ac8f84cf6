// Stand-in for Minecraft 1.21.1: the steps of the tutorial hints.
package net.minecraft.client.tutorial;

public enum TutorialSteps { MOVEMENT, NONE }
