// Stand-in for Minecraft 1.21.1: an entity with health, equipment, hands and a swinging arm.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health = getMaxHealth();
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public boolean swinging;
    public int swingTime;

    protected LivingEntity(Level level) { super(level); }
    public void setHealth(float h) { health = Math.max(0, Math.min(h, getMaxHealth())); }
    /**
     * Fixed at 20; Minecraft reads the max health attribute.
     */
    public float getMaxHealth() { return 20.0F; }
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
    public void setYHeadRot(float r) { yHeadRot = r; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slotOf(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slotOf(hand), stack); }
    private static EquipmentSlot slotOf(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public void swing(InteractionHand hand) { swinging = true; swingTime = 0; }

    @Override public void tick() {
        super.tick();
        yBodyRotO = yBodyRot; yHeadRotO = yHeadRot;
        // Always six ticks counted from zero; Minecraft starts at -1 and lets haste or mining
        // fatigue change the length.
        if (swinging && ++swingTime >= 6) { swingTime = 0; swinging = false; }
    }
}
