// Stand-in for Minecraft 1.21.1: the player model, wide or slim armed.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final boolean slim;
    public PlayerModel(boolean slim) { this.slim = slim; }
}
