/*
 * Item that, when used, opens the book screen for the mod id given at construction, and never
 * stacks beyond one.
 */
package com.elraria.livre;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Livre du projet : utiliser l'objet ouvre directement le livre du mod.
 */
public class LivreItem extends Item {

    private final String mod;

    public LivreItem(Properties proprietes, String mod) {
        super(proprietes.stacksTo(1));
        this.mod = mod;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level niveau, Player joueur, InteractionHand main) {
        // The screen only exists on the client, so the server skips opening it.
        if (niveau.isClientSide) {
            LivreEcran.ouvrir(mod);
        }
        // Returns the held stack unchanged, with success reported on both sides.
        return InteractionResultHolder.sidedSuccess(joueur.getItemInHand(main), niveau.isClientSide);
    }
}
