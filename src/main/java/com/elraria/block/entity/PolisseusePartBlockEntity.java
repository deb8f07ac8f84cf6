/*
 * Holds the position of the polisher's front block and resolves it to that block's
 * PolisseuseBlockEntity on demand. This lets other parts of the machine reach the contents and
 * state kept there.
 */
package com.elraria.block.entity;

import com.elraria.Marbres;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * partie de la polisseuse : renvoie vers le bloc avant, qui tient le
 * contenu et l'état de la machine.
 */
public class PolisseusePartBlockEntity extends BlockEntity {

    /**
     * Stays at the origin until dependDe sets it or a save containing it is loaded.
     */
    private BlockPos avant = BlockPos.ZERO;

    public PolisseusePartBlockEntity(BlockPos ou, BlockState etat) {
        super(Marbres.POLISSEUSE_PART_BE.get(), ou, etat);
    }

    public BlockPos avant() {
        return avant;
    }

    public void dependDe(BlockPos ou) {
        avant = ou;
        setChanged();
    }

    @Nullable
    public PolisseuseBlockEntity machine() {
        // Null when the entity has no level yet or when no polisher block entity sits at the
        // stored position.
        return level != null && level.getBlockEntity(avant) instanceof PolisseuseBlockEntity m ? m : null;
    }

    @Override
    protected void saveAdditional(CompoundTag etiquette, HolderLookup.Provider registres) {
        super.saveAdditional(etiquette, registres);
        etiquette.put("Avant", NbtUtils.writeBlockPos(avant));
    }

    @Override
    protected void loadAdditional(CompoundTag etiquette, HolderLookup.Provider registres) {
        super.loadAdditional(etiquette, registres);
        // Without the key the current value is kept; an unreadable position falls back to the
        // origin.
        if (etiquette.contains("Avant")) {
            avant = NbtUtils.readBlockPos(etiquette, "Avant").orElse(BlockPos.ZERO);
        }
    }
}
