/*
 * Keeps a fuel amount on each item stack as a data component, held between 0 and PLEIN. It shows
 * that amount through the inventory bar and the tooltip. Every reader goes through contenu, and
 * definir is the only writer here.
 */
package com.elraria.item;

import com.elraria.Marbres;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Jerrican : reservoir d'essence, empilable jusqu'a 16 (jauge visible dans
 * l'inventaire tant qu'il n'est pas plein).
 */
public class JerrycanItem extends Item {

    public static final int PLEIN = 400;

    public JerrycanItem(Item.Properties proprietes) {
        super(proprietes);
    }

    public static int contenu(ItemStack pile) {
        Integer reste = pile.get(Marbres.ESSENCE.get());
        // A stack without the component counts as empty, so a new jerrycan reads 0 and shows its
        // bar.
        return reste == null ? 0 : reste;
    }

    public static void definir(ItemStack pile, int quantite) {
        // Clamps the amount before storing it: 450 becomes 400, and -5 becomes 0.
        pile.set(Marbres.ESSENCE.get(), Math.max(0, Math.min(PLEIN, quantite)));
    }

    @Override
    public int getDefaultMaxStackSize() {
        return 16;
    }

    // ----- jauge de carburant -----

    @Override
    public boolean isBarVisible(ItemStack pile) {
        // The bar is hidden only at exactly full capacity.
        return contenu(pile) < PLEIN;
    }

    @Override
    public int getBarWidth(ItemStack pile) {
        // 13 is the width of a full bar. With 200 units, 13 × 200 / 400 = 6.5, which rounds to 7.
        return Math.round(13f * contenu(pile) / PLEIN);
    }

    @Override
    public int getBarColor(ItemStack pile) {
        return 0x00E8A33D; // orange essence
    }

    @Override
    public void appendHoverText(ItemStack pile, Item.TooltipContext contexte,
            List<Component> lignes, TooltipFlag drapeau) {
        // The translation key receives the current amount and the capacity as its two arguments.
        lignes.add(Component.translatable("tooltip.moreblock_marble.carburant",
                contenu(pile), PLEIN).withStyle(ChatFormatting.GRAY));
    }
}
