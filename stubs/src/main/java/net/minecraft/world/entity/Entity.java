// Stand-in for Minecraft 1.21.1: a thing in the world with a position, rotations and a look.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final int id = IDS.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public int tickCount;
    private boolean removed, invisible, shiftKeyDown;
    protected float width = 0.6F, height = 1.8F;

    protected Entity(Level level) { this.level = level; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public @Nullable MinecraftServer getServer() { return level instanceof ServerLevel s ? s.getServer() : null; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); xo = x; yo = y; zo = z; }
    public Vec3 getPosition(float partial) { return new Vec3(xo + (x - xo) * partial, yo + (y - yo) * partial, zo + (z - zo) * partial); }
    public AABB getBoundingBox() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
    public double distanceToSqr(Vec3 v) { return position().distanceToSqr(v); }

    public float getYRot() { return yRot; }
    public void setYRot(float r) { yRot = r; }
    public float getXRot() { return xRot; }
    public void setXRot(float r) { xRot = r; }
    public float getEyeHeight() { return height * 0.85F; }
    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }
    public Vec3 getEyePosition(float partial) { return getPosition(partial).add(0, getEyeHeight(), 0); }
    public Vec3 getRopeHoldPosition(float partial) { return getPosition(partial).add(0, getEyeHeight() * 0.7, 0); }
    public Vec3 getLookAngle() { return getViewVector(1.0F); }
    public Vec3 getViewVector(float partial) {
        double pitch = Math.toRadians(xRotO + (xRot - xRotO) * partial), yaw = Math.toRadians(-(yRotO + (yRot - yRotO) * partial));
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public HitResult pick(double distance, float partial, boolean fluids) {
        Vec3 eye = getEyePosition(partial);
        return level.clip(new ClipContext(eye, eye.add(getViewVector(partial).scale(distance)), ClipContext.Block.OUTLINE,
                fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    public boolean isRemoved() { return removed; }
    /**
     * Only sets the flag; Minecraft's discard also takes the entity out of its level.
     */
    public void discard() { removed = true; }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean b) { invisible = b; }
    /**
     * Follows the shift flag at once; Minecraft reads the crouching pose, which is set during
     * ticks.
     */
    public boolean isCrouching() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }
    /**
     * Saves the previous position and rotation and counts the tick here; Minecraft's level does
     * this before calling tick.
     */
    public void tick() { xo = x; yo = y; zo = z; yRotO = yRot; xRotO = xRot; tickCount++; }
}
