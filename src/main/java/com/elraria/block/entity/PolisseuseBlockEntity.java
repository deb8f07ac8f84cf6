/*
 * A polishing machine with one input slot and one output slot. Each call to tourner advances a
 * counter while the input has a product and the output can take it. After DUREE calls it removes
 * one input item and adds RENDEMENT items of the type Marbres.rouleDe gives for it. The block's
 * EN_MARCHE property follows whether work is happening. Pipe access, the progress data and the
 * drop on removal all read the same two handlers.
 */
package com.elraria.block.entity;

import com.elraria.Marbres;
import com.elraria.block.PolisseuseBlock;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.wrapper.CombinedInvWrapper;

/**
 * 1 tranche puis 160 tours et 2 galets.
 */
public class PolisseuseBlockEntity extends BlockEntity {

    public static final int RENDEMENT = 2;
    public static final int DUREE = 160;

    public static final int CASE_ENTREE = 0;
    /**
     * Equal to CASE_ENTREE, but it indexes the separate single-slot output handler.
     */
    public static final int CASE_SORTIE = 0;

    private final ItemStackHandler entree = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int quelle, ItemStack objet) {
            // Only items for which Marbres.rouleDe returns an item may be inserted, so produitDe
            // never gets an input that yields nothing through this handler.
            return Marbres.rouleDe(objet) != null;
        }

        @Override
        protected void onContentsChanged(int quelle) {
            setChanged();
        }
    };

    private final ItemStackHandler sortie = new ItemStackHandler(1) {
        @Override
        public boolean isItemValid(int quelle, ItemStack objet) {
            // Rejects every external insert; the machine itself still fills it through
            // setStackInSlot, which this check does not block.
            return false;
        }

        @Override
        protected void onContentsChanged(int quelle) {
            setChanged();
        }
    };

    private int avancement;

    private final ContainerData jauges = new ContainerData() {
        @Override
        public int get(int quelle) {
            // Index 0 is live progress; any other index returns DUREE, so a 0..DUREE progress bar
            // can be drawn from these two values.
            return quelle == 0 ? avancement : DUREE;
        }

        @Override
        public void set(int quelle, int valeur) {
            // Only progress can be written; the total duration is fixed.
            if (quelle == 0) {
                avancement = valeur;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    public PolisseuseBlockEntity(BlockPos ou, BlockState etat) {
        super(Marbres.POLISSEUSE_BE.get(), ou, etat);
    }

    public ItemStackHandler entree() {
        return entree;
    }

    public ItemStackHandler sortie() {
        return sortie;
    }

    public ContainerData jauges() {
        return jauges;
    }

    @Nullable
    public IItemHandler tuyau(@Nullable Direction cote) {
        if (cote == Direction.DOWN) {
            return sortie;
        }
        // The bottom side exposes only the output, a null side exposes both slots combined, and
        // every other side exposes only the input.
        return cote == null ? new CombinedInvWrapper(entree, sortie) : entree;
    }

    public static void tourner(Level monde, BlockPos ou, BlockState etat, PolisseuseBlockEntity machine) {
        ItemStack charge = machine.entree.getStackInSlot(CASE_ENTREE);
        ItemStack fini = machine.produitDe(charge);
        // With no product or a blocked output, progress goes back to 0 rather than pausing, so a
        // cycle restarts from the beginning.
        if (fini.isEmpty() || !machine.laSortieAccepte(fini)) {
            machine.arreter(monde, ou, etat);
            return;
        }

        machine.avancement++;
        // The sound plays when the counter is 8, 48, 88 and 128, four times per 160-call cycle, at
        // a pitch between 0.55 and 0.65.
        if (machine.avancement % 40 == 8) {
            monde.playSound(null, ou, SoundEvents.GRINDSTONE_USE, SoundSource.BLOCKS, 0.35F,
                    0.55F + monde.random.nextFloat() * 0.1F);
        }
        if (machine.avancement >= DUREE) {
            machine.avancement = 0;
            // shrink acts on the stack held by the handler. Setting it back fires
            // onContentsChanged, so the change is marked.
            charge.shrink(1);
            machine.entree.setStackInSlot(CASE_ENTREE, charge);
            ItemStack deja = machine.sortie.getStackInSlot(CASE_SORTIE);
            if (deja.isEmpty()) {
                machine.sortie.setStackInSlot(CASE_SORTIE, fini);
            } else {
                // laSortieAccepte already ensured same item and room. For example, 62 plus 2
                // reaches 64 and passes, while 63 would have stopped the machine before this.
                deja.grow(RENDEMENT);
            }
        }
        // The block state is written only when it changes, not on every call.
        if (!etat.getValue(PolisseuseBlock.EN_MARCHE)) {
            monde.setBlock(ou, etat.setValue(PolisseuseBlock.EN_MARCHE, true), Block.UPDATE_ALL);
        }
        machine.setChanged();
    }

    private void arreter(Level monde, BlockPos ou, BlockState etat) {
        // Marks the entity changed only when there was progress to lose; EN_MARCHE is reset
        // through setBlock.
        boolean changement = avancement != 0;
        avancement = 0;
        if (etat.getValue(PolisseuseBlock.EN_MARCHE)) {
            monde.setBlock(ou, etat.setValue(PolisseuseBlock.EN_MARCHE, false), Block.UPDATE_ALL);
        }
        if (changement) {
            setChanged();
        }
    }

    private ItemStack produitDe(ItemStack charge) {
        if (charge.isEmpty()) {
            return ItemStack.EMPTY;
        }
        Item galets = Marbres.rouleDe(charge);
        return galets == null ? ItemStack.EMPTY : new ItemStack(galets, RENDEMENT);
    }

    private boolean laSortieAccepte(ItemStack fini) {
        ItemStack deja = sortie.getStackInSlot(CASE_SORTIE);
        if (deja.isEmpty()) {
            return true;
        }
        // With a stack cap of 64, output holding 62 accepts, and output holding 63 refuses, since
        // 63 plus 2 exceeds 64.
        return ItemStack.isSameItemSameComponents(deja, fini)
                && deja.getCount() + RENDEMENT <= deja.getMaxStackSize();
    }

    public void videSurLeSol(Level monde, BlockPos ou) {
        SimpleContainer contenu = new SimpleContainer(2);
        // Copies both slot stacks into a throwaway container so Containers.dropContents can
        // scatter them at the position.
        contenu.setItem(0, entree.getStackInSlot(CASE_ENTREE));
        contenu.setItem(1, sortie.getStackInSlot(CASE_SORTIE));
        Containers.dropContents(monde, ou, contenu);
    }

    @Override
    protected void loadAdditional(CompoundTag etiquette, HolderLookup.Provider registres) {
        super.loadAdditional(etiquette, registres);
        // Keys must match the names written in saveAdditional.
        entree.deserializeNBT(registres, etiquette.getCompound("entree"));
        sortie.deserializeNBT(registres, etiquette.getCompound("sortie"));
        avancement = etiquette.getInt("avancement");
    }

    @Override
    protected void saveAdditional(CompoundTag etiquette, HolderLookup.Provider registres) {
        super.saveAdditional(etiquette, registres);
        etiquette.put("entree", entree.serializeNBT(registres));
        etiquette.put("sortie", sortie.serializeNBT(registres));
        etiquette.putInt("avancement", avancement);
    }
}
