package com.elraria.eau;

import com.elraria.Marbres;
import com.elraria.item.ReservoirDosItem;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * L'eau de la scie : puisée à la source où elle est branchée, sinon dans le réservoir dorsal.
 */
public final class Arrosage {

    /** Eau prise au réservoir dorsal à chaque coupe. */
    public static final int PAR_COUPE = 25;

    private Arrosage() {}

    /**
     * La source que cette scie a branchée, si elle y est encore et que le porteur est à portée.
     */
    @Nullable
    public static SourceDEau sourceBranchee(ItemStack scie, Level monde, Entity porteur) {
        BlockPos ou = scie.get(Marbres.ATTACHE.get());
        if (ou == null || !monde.isLoaded(ou)) return null;
        if (!(monde.getBlockEntity(ou) instanceof SourceDEau source)) return null;
        return aPortee(source, porteur) ? source : null;
    }

    /** Le porteur est-il à portée de la sortie de la source ? */
    public static boolean aPortee(SourceDEau source, Entity porteur) {
        return source.sortie().distanceTo(porteur.position()) <= source.portee() + 0.5;
    }

    /** Le réservoir que le porteur a sur le dos, s'il en porte un. */
    public static ItemStack dos(Entity porteur) {
        if (porteur instanceof LivingEntity vivant) {
            ItemStack plastron = vivant.getItemBySlot(EquipmentSlot.CHEST);
            if (plastron.getItem() instanceof ReservoirDosItem) return plastron;
        }
        return ItemStack.EMPTY;
    }

    /** La scie n'est branchée nulle part et le porteur a un réservoir sur le dos. */
    public static boolean parLeDos(ItemStack scie, Entity porteur) {
        return scie.get(Marbres.ATTACHE.get()) == null && !dos(porteur).isEmpty();
    }

    public static boolean aDeLEau(ItemStack scie, Level monde, Entity porteur) {
        if (scie.get(Marbres.ATTACHE.get()) != null) {
            SourceDEau source = sourceBranchee(scie, monde, porteur);
            return source != null && source.debite();
        }

        ItemStack dos = dos(porteur);
        return !dos.isEmpty() && ReservoirDosItem.eau(dos) >= PAR_COUPE;
    }

    public static void puiser(ItemStack scie, Level monde, Entity porteur) {
        if (scie.get(Marbres.ATTACHE.get()) != null) {
            SourceDEau source = sourceBranchee(scie, monde, porteur);
            if (source != null && source.debite()) source.puiser();
            return;
        }

        ItemStack dos = dos(porteur);
        if (!dos.isEmpty()) ReservoirDosItem.poser(dos, ReservoirDosItem.eau(dos) - PAR_COUPE);
    }
}
