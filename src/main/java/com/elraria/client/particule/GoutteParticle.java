/*
 * Simulates a drop of liquid. The constructor sets its speed, physics, random lifetime, size and
 * shade. Each tick the base particle moves it, and once it lands it spawns a splash and removes
 * itself. The two factories bind the clear tint and the milky tint.
 */
package com.elraria.client.particule;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Une goutte de liquide : un petit point qui tombe, puis la particule {@code SPLASH} pour
 * l'éclaboussure quand elle touche le sol.
 *
 * <p>Deux teintes : claire et laiteuse.</p>
 */
public class GoutteParticle extends TextureSheetParticle {

    GoutteParticle(ClientLevel monde, double x, double y, double z, double vx, double vy, double vz,
                   float rouge, float vert, float bleu, SpriteSet images) {
        super(monde, x, y, z);
        this.xd = vx;
        this.yd = vy;
        this.zd = vz;
        this.gravity = 0.9F;
        this.friction = 0.985F;
        // nextInt(14) gives 0 to 13, so a drop lives 16 to 29 ticks.
        this.lifetime = 16 + this.random.nextInt(14);
        // The size runs from 0.012 up to just under 0.030.
        this.quadSize = 0.012F + this.random.nextFloat() * 0.018F;
        this.hasPhysics = true;

        // Un tirage serré autour de la couleur de base.
        float nuance = 0.92F + this.random.nextFloat() * 0.08F;
        // The shade factor lies in [0.92, 1.0). For example, a red of 0.70 with a factor of 0.95
        // gives 0.665.
        this.setColor(rouge * nuance, vert * nuance, bleu * nuance);
        // A partial alpha only shows because getRenderType picks the translucent sheet.
        this.alpha = 0.85F;
        this.pickSprite(images);
    }

    @Override
    public void tick() {
        super.tick();
        // The isAlive check keeps a drop that ran out of lifetime during super.tick from splashing
        // anyway.
        if (this.onGround && this.isAlive()) {
            // Raising y by 0.02 puts the splash just above the surface the drop landed on.
            this.level.addParticle(ParticleTypes.SPLASH, this.x, this.y + 0.02, this.z, 0.0, 0.0, 0.0);
            this.remove();
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static ParticleProvider<SimpleParticleType> claire(SpriteSet images) {
        return (type, monde, x, y, z, vx, vy, vz) ->
                new GoutteParticle(monde, x, y, z, vx, vy, vz, 0.70F, 0.84F, 0.98F, images);
    }

    public static ParticleProvider<SimpleParticleType> laiteuse(SpriteSet images) {
        return (type, monde, x, y, z, vx, vy, vz) ->
                new GoutteParticle(monde, x, y, z, vx, vy, vz, 0.90F, 0.89F, 0.85F, images);
    }
}
