// Stand-in for Minecraft 1.21.1: a particle: position, speed, gravity, friction, lifetime, colour.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel level;
    protected final RandomSource random = RandomSource.create();
    protected double xo, yo, zo, x, y, z, xd, yd, zd;
    protected boolean onGround, hasPhysics = true, removed;
    protected int age, lifetime;
    protected float gravity, friction = 0.98F, rCol = 1.0F, gCol = 1.0F, bCol = 1.0F, alpha = 1.0F;
    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level; this.x = xo = x; this.y = yo = y; this.z = zo = z;
        this.lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }
    public void tick() {
        xo = x; yo = y; zo = z;
        if (age++ >= lifetime) { remove(); return; }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction; yd *= friction; zd *= friction;
        if (onGround) { xd *= 0.7; zd *= 0.7; }
    }
    public void move(double dx, double dy, double dz) {
        onGround = false;
        // Only downward motion onto a non-air block stops here, at that block's top, while
        // Minecraft collides the particle's box with block shapes on all three axes.
        if (hasPhysics && dy < 0) {
            BlockPos below = BlockPos.containing(x + dx, y + dy, z + dz);
            if (!level.getBlockState(below).isAir() && below.getY() + 1 <= y) { dy = below.getY() + 1 - y; yd = 0; onGround = true; }
        }
        x += dx; y += dy; z += dz;
    }
    public void setColor(float r, float g, float b) { rCol = r; gCol = g; bCol = b; }
    public boolean isAlive() { return !removed; }
    public void remove() { removed = true; }
    public abstract ParticleRenderType getRenderType();
}
