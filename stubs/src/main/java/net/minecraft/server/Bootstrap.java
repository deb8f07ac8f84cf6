// Stand-in for Minecraft 1.21.1: starts the game's registries by loading the vanilla holder classes once.
package net.minecraft.server;

public final class Bootstrap {
    private Bootstrap() {}
    private static boolean done;
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // Only loads these classes; Minecraft's bootstrap also sets up the built-in registries.
        for (String name : new String[] {"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
                "net.minecraft.world.level.material.Fluids", "net.minecraft.sounds.SoundEvents", "net.minecraft.core.particles.ParticleTypes"}) {
            try { Class.forName(name, true, Bootstrap.class.getClassLoader()); }
            catch (ClassNotFoundException e) { throw new IllegalStateException("Missing vanilla class " + name, e); }
        }
    }
}
