package com.elraria.item;

import com.elraria.Marbres;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

/**
 * L'essence des machines, et la manière d'en remplir le réservoir.
 */
public final class Carburant {

    /** Les fluides acceptés comme essence. */
    public static final TagKey<Fluid> ESSENCE =
            TagKey.create(Registries.FLUID, ResourceLocation.fromNamespaceAndPath("c", "gasoline"));

    private Carburant() {}

    public static int niveau(ItemStack machine) {
        Integer essence = machine.get(Marbres.ESSENCE.get());
        return essence == null ? 0 : essence;
    }

    public static void bruler(ItemStack machine, int combien) {
        machine.set(Marbres.ESSENCE.get(), Math.max(0, niveau(machine) - combien));
    }

    /**
     * Remplit la machine avec le premier seau de lave ou récipient d'essence trouvé dans
     * l'inventaire du joueur.
     */
    public static boolean remplir(ItemStack machine, Player joueur, int capacite) {
        int essence = niveau(machine);
        int place = capacite - essence;
        if (place <= 0) return dire(joueur, "message.moreblock_marble.scie.reservoir_plein");

        for (int fente = 0; fente < joueur.getInventory().getContainerSize(); fente++) {
            ItemStack contenant = joueur.getInventory().getItem(fente);

            // Un seau de lave remplit tout le réservoir.
            if (contenant.is(Items.LAVA_BUCKET)) {
                joueur.getInventory().removeItem(fente, 1);
                rendre(joueur, new ItemStack(Items.BUCKET));
                machine.set(Marbres.ESSENCE.get(), capacite);
                glouglou(joueur);
                return true;
            }

            // Les autres récipients passent par leur capacité de fluide.
            if (!contientDeLEssence(contenant)) continue;
           
            ItemStack un = contenant.split(1);
            IFluidHandlerItem recipient = un.getCapability(Capabilities.FluidHandler.ITEM);
            int verse = tirer(recipient, place);
            
            // Un récipient qui ne donne que par seau entier remplit tout le réservoir.
            boolean seau = false;
            if (verse <= 0) {
                verse = tirer(recipient, 1000);
                seau = verse > 0;
            }
            ItemStack reste = recipient.getContainer();
            if (contenant.isEmpty()) joueur.getInventory().setItem(fente, reste);
            else rendre(joueur, reste);

            if (verse > 0) {
                machine.set(Marbres.ESSENCE.get(), seau ? capacite : essence + Math.min(place, verse));
                glouglou(joueur);
                return true;
            }
        }
        return dire(joueur, "message.moreblock_marble.scie.sans_bidon");
    }

    /** La pile contient-elle de l'essence dans l'une de ses cuves ? */
    private static boolean contientDeLEssence(ItemStack pile) {
        IFluidHandlerItem recipient = pile.getCapability(Capabilities.FluidHandler.ITEM);
        if (recipient == null) return false;

        for (int cuve = 0; cuve < recipient.getTanks(); cuve++) {
            if (estDeLEssence(recipient.getFluidInTank(cuve))) return true;
        }
        return false;
    }

    private static boolean estDeLEssence(FluidStack quoi) {
        return !quoi.isEmpty() && quoi.getFluid().is(ESSENCE);
    }

    /** Tire au plus {@code combien} d'essence du récipient et rend la quantité prise. */
    private static int tirer(IFluidHandlerItem recipient, int combien) {
        FluidStack essai = recipient.drain(combien, IFluidHandler.FluidAction.SIMULATE);
        if (!estDeLEssence(essai)) return 0;
        return recipient.drain(essai.getAmount(), IFluidHandler.FluidAction.EXECUTE).getAmount();
    }

    /** Affiche le message en rouge au joueur ; rend toujours faux. */
    private static boolean dire(Player joueur, String cle) {
        joueur.displayClientMessage(Component.translatable(cle).withStyle(ChatFormatting.RED), true);
        return false;
    }

    private static void glouglou(Player joueur) {
        joueur.level().playSound(null, joueur.blockPosition(), SoundEvents.BUCKET_EMPTY, SoundSource.PLAYERS, 0.8F, 0.9F);
    }

    /** Rend l'objet au joueur, ou le lâche à ses pieds si l'inventaire est plein. */
    public static void rendre(Player joueur, ItemStack objet) {
        if (!joueur.getInventory().add(objet)) joueur.drop(objet, false);
    }
}
