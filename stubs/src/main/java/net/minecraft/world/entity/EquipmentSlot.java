// Stand-in for Minecraft 1.21.1: the equipment slots of a living entity.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY }
