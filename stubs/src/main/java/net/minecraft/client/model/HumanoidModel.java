// Stand-in for Minecraft 1.21.1: the humanoid model, its body part and the arm poses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart body = new ModelPart();
    public enum ArmPose { EMPTY, ITEM }
}
