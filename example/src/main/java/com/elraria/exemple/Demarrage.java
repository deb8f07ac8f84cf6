package com.elraria.exemple;

import com.elraria.Marbres;

import java.io.File;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import standin.Loader;
import standin.Singleplayer;

/**
 * Fait la part du chargeur : démarre le mod sur le stand-in et dit ce qui a été chargé. Avec
 * {@code <dossierDuJeu> <monde> [ticksMax]}, lance aussi le client sur l'écran titre, ouvre le monde et fait tourner
 * le jeu jusqu'à son arrêt ou ticksMax.
 */
public final class Demarrage {

    private Demarrage() {
    }

    public static void main(String[] args) {
        Loader.load(Marbres::new, "com.elraria", Dist.CLIENT);
        if (args.length >= 2) {
            int tics = Singleplayer.play(new File(args[0]), args[1], args.length > 2 ? Integer.parseInt(args[2]) : Integer.MAX_VALUE);
            System.out.println((Minecraft.getInstance().isRunning() ? "tick limit reached: " : "game stopped after ") + tics + " ticks");
            return;
        }
        System.out.println("blocks: " + compter(BuiltInRegistries.BLOCK));
        System.out.println("items: " + compter(BuiltInRegistries.ITEM));
        System.out.println("block-entity types: " + compter(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        System.out.println("menus: " + compter(BuiltInRegistries.MENU));
        var onglet = Marbres.ONGLET.get().getDisplayItems();
        System.out.println("creative tab (" + onglet.size() + "):");
        for (ItemStack objet : onglet) {
            System.out.println("  " + BuiltInRegistries.ITEM.getKey(objet.getItem()));
        }
    }

    private static long compter(Registry<?> registre) {
        return registre.keySet().stream().filter(id -> id.getNamespace().equals(Marbres.MODID)).count();
    }
}
