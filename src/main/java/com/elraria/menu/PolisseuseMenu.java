package com.elraria.menu;

import com.elraria.Marbres;
import com.elraria.block.entity.PolisseuseBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu de la polisseuse : l'entrée, la sortie (lecture seule), puis
 * l'inventaire du joueur. La progression voyage par des données synchronisées,
 * comme pour un four.
 */
public class PolisseuseMenu extends AbstractContainerMenu {

    private static final int PREMIERE_POCHE = 2;
    /** Fin des cases du joueur : 2 cases de machine, 27 de sac et 9 de barre. */
    private static final int APRES_LES_POCHES = 38;

    private final PolisseuseBlockEntity machine;
    private final ContainerData jauges;

    /** Côté client : la polisseuse se retrouve par la position lue dans le paquet. */
    public PolisseuseMenu(int numero, Inventory poches, RegistryFriendlyByteBuf tampon) {
        this(numero, poches, retrouver(poches, tampon.readBlockPos()));
    }

    public PolisseuseMenu(int numero, Inventory poches, PolisseuseBlockEntity machine) {
        super(Marbres.POLISSEUSE_MENU.get(), numero);
        this.machine = machine;
        this.jauges = machine == null ? new SimpleContainerData(2) : machine.jauges();

        if (machine != null) {
            addSlot(new SlotItemHandler(machine.entree(), 0, 56, 35));
            addSlot(new SlotItemHandler(machine.sortie(), 0, 116, 35) {
                @Override
                public boolean mayPlace(ItemStack objet) {
                    return false;
                }
            });
        } else {
            // Repli côté client si le bloc a disparu avant l'ouverture du menu
            var vide = new SimpleContainer(2);
            addSlot(new Slot(vide, 0, 56, 35));
            addSlot(new Slot(vide, 1, 116, 35));
        }

        // L'inventaire complet du joueur, aux dispositions connues du client
        for (int rangee = 0; rangee < 3; rangee++) {
            for (int colonne = 0; colonne < 9; colonne++) {
                addSlot(new Slot(poches, colonne + rangee * 9 + 9, 8 + colonne * 18, 84 + rangee * 18));
            }
        }
        for (int colonne = 0; colonne < 9; colonne++) {
            addSlot(new Slot(poches, colonne, 8 + colonne * 18, 142));
        }

        addDataSlots(jauges);
    }

    private static PolisseuseBlockEntity retrouver(Inventory poches, BlockPos ou) {
        return poches.player.level().getBlockEntity(ou) instanceof PolisseuseBlockEntity polisseuse ? polisseuse : null;
    }

    /** Progression côté client, pour la flèche, entre 0 et 1. */
    public float avancement() {
        int total = jauges.get(1);
        return total == 0 ? 0f : (float) jauges.get(0) / total;
    }

    @Override
    public ItemStack quickMoveStack(Player joueur, int quelle) {
        Slot case_ = slots.get(quelle);
        if (!case_.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack presente = case_.getItem();
        ItemStack copie = presente.copy();

        if (quelle < PREMIERE_POCHE) {
            if (!moveItemStackTo(presente, PREMIERE_POCHE, APRES_LES_POCHES, true)) {
                return ItemStack.EMPTY;
            }
            case_.onQuickCraft(presente, copie);
        } else if (!moveItemStackTo(presente, 0, 1, false)) {
            return ItemStack.EMPTY;
        }

        if (presente.isEmpty()) {
            case_.setByPlayer(ItemStack.EMPTY);
        } else {
            case_.setChanged();
        }
        return copie;
    }

    @Override
    public boolean stillValid(Player joueur) {
        return machine != null
                && !machine.isRemoved()
                && joueur.distanceToSqr(machine.getBlockPos().getCenter()) <= 64;
    }
}
