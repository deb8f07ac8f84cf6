// Stand-in for Minecraft 1.21.1: the client's copy of a level; its particles go to the particle engine.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() { super(true); }
    @Override public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        super.addParticle(options, x, y, z, dx, dy, dz);
        Minecraft mc = Minecraft.getInstance();
        // Handed straight to the particle engine, without Minecraft's distance and
        // particle-setting culling.
        if (mc != null && mc.level == this) mc.particleEngine.createParticle(options, x, y, z, dx, dy, dz);
    }
    @Override public void levelEvent(int type, BlockPos pos, int data) {
        super.levelEvent(type, pos, data);
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.level == this) mc.levelRenderer.levelEvent(type, pos, data);
    }
}
