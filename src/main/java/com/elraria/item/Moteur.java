package com.elraria.item;

import com.elraria.Marbres;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Le moteur à essence commun au marteau et à la scie.
 */
public final class Moteur {

    private Moteur() {}

    /**
     * Capacité du réservoir selon l'engin, zéro pour tout autre objet.
     */
    public static int reservoirDe(ItemStack objet) {
        if (objet.getItem() instanceof ScieItem) return ScieItem.RESERVOIR_ESSENCE;
        if (objet.getItem() instanceof MarteauItem) return MarteauItem.RESERVOIR;
        return 0;
    }

    /** Éteint par défaut. */
    public static boolean allume(ItemStack engin) {
        return Boolean.TRUE.equals(engin.get(Marbres.ALLUME.get()));
    }

    /** Vrai si le moteur est en marche et que le réservoir n'est pas vide. */
    public static boolean tourne(ItemStack engin) {
        return allume(engin) && Carburant.niveau(engin) > 0;
    }

    /**
     * Démarre ou arrête selon l'état précédent de l'engin.
     *
     * Il ne se laisse allumer que s'il a de l'essence, et prévient le joueur sinon.
     */
    public static boolean basculer(ItemStack engin, Player joueur) {
        boolean allume = allume(engin);
        if (!allume && Carburant.niveau(engin) <= 0) {
            joueur.displayClientMessage(Component.translatable("message.moreblock_marble.scie.sans_essence").withStyle(ChatFormatting.RED), true);
            return false;
        }
        engin.set(Marbres.ALLUME.get(), !allume);
        return true;
    }

    /**
     * Coupe le moteur quand le réservoir est vide.
     */
    public static void surveillerLaPanne(ItemStack engin) {
        if (allume(engin) && Carburant.niveau(engin) <= 0) {
            engin.set(Marbres.ALLUME.get(), false);
        }
    }
}
