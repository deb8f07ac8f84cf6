package com.elraria.exemple;

import com.elraria.Marbres;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import standin.Loader;

/** Fait la part du chargeur : démarre le mod sur le stand-in et dit ce qui a été chargé. */
public final class Demarrage {

    private Demarrage() {
    }

    public static void main(String[] args) {
        Loader.load(Marbres::new, "com.elraria", Dist.CLIENT);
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
