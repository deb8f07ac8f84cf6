/*
 * A water store in millibuckets, up to 4000, with a pressure gauge from 0 to 100 that each pump
 * stroke raises by 20. As a SourceDEau, each draw takes 25 water and PAR_COUPE pressure, and only
 * while both are available. Every change calls envoyer, which marks the entity changed and, on the
 * server, pushes a block update. The update tag carries water, pressure and the last pump time to
 * clients. Disk saves keep only water and pressure.
 */
package com.elraria.block.entity;

import com.elraria.Marbres;
import com.elraria.block.ReservoirBlock;
import com.elraria.eau.Cotes;
import com.elraria.eau.RemplissageSeul;
import com.elraria.eau.Reperes;
import com.elraria.eau.SourceDEau;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * une réserve d eau mise sous pression par une pompe à la main ; elle
 * sert de source d eau dans sa portée.
 */
public class ReservoirBlockEntity extends BlockEntity implements SourceDEau {

    /** 4 B */
    public static final int CAPACITE = 4000;
    public static final int PRESSION_MAX = 100;
    /** un coup de pompe */
    public static final int COUP_DE_POMPE = 20;
    /** pression consommée par coupe */
    public static final int PAR_COUPE = 6;
    /** en blocs */
    public static final int PORTEE = 10;
    private int eau;
    private int pression;
    /** l instant du dernier coup de pompe */
    private long dernierCoup = Long.MIN_VALUE / 2;
    /** l angle de l aiguille de la jauge */
    public float aiguille;

    /** ne fait que se remplir, jusqu à la capacité. */
    private final IFluidHandler tuyauterie =
            new RemplissageSeul(this::eau, CAPACITE, this::verser);

    public ReservoirBlockEntity(BlockPos ou, BlockState etat) {
        super(Marbres.RESERVOIR_BE.get(), ou, etat);
    }

    public int eau() { return eau; }
    public int pression() { return pression; }
    public long dernierCoup() { return dernierCoup; }
    public IFluidHandler tuyauterie() { return tuyauterie; }

    public int verser(int combien) {
        // Clamped to the free space and never negative: with 3500 stored and 1000 offered, 500 is
        // taken; a negative amount takes 0 and sends nothing.
        int pris = Math.max(0, Math.min(combien, CAPACITE - eau));
        if (pris > 0) {
            eau += pris;
            envoyer();
        }
        return pris;
    }

    /**
     * retire de l eau sans toucher à la pression.
     */
    public int tirer(int combien) {
        // Gives at most what is stored: asking 100 from 60 gives 60, and a negative request gives
        // 0.
        int donne = Math.max(0, Math.min(combien, eau));
        if (donne > 0) {
            eau -= donne;
            envoyer();
        }
        return donne;
    }

    /** un coup de pompe : pression pour le tuyau. */
    public boolean pomper() {
        if (pression >= PRESSION_MAX) {
            return false;
        }
        // Capped at the maximum: 90 plus 20 gives 100, and a stroke is refused only once the gauge
        // is already at 100.
        pression = Math.min(PRESSION_MAX, pression + COUP_DE_POMPE);
        // Without a level the time is recorded as 0.
        dernierCoup = level == null ? 0 : level.getGameTime();
        envoyer();
        return true;
    }

    // SourceDEau

    @Override
    public boolean debite() {
        // From full, water allows 4000 / 25 = 160 draws, while a full gauge allows 16; after 16
        // draws 4 pressure remains, below 6, so no more flow.
        return eau >= 25 && pression >= PAR_COUPE;
    }

    @Override
    public void puiser() {
        eau = Math.max(0, eau - 25);
        pression = Math.max(0, pression - PAR_COUPE);
        envoyer();
    }

    @Override
    public int portee() {
        return PORTEE;
    }

    @Override
    public Vec3 sortie() {
        // The outlet point in world space, found from the block position, its FACING and the
        // SORTIE_PRESSION offset.
        return Reperes.monde(worldPosition,
                getBlockState().getValue(ReservoirBlock.FACING),
                Cotes.SORTIE_PRESSION);
    }

    private void envoyer() {
        setChanged();
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag etiquette, HolderLookup.Provider registres) {
        super.loadAdditional(etiquette, registres);
        // les anciennes sauvegardes gardaient « eau » en pourcentage.
        if (etiquette.contains("mb")) {
            eau = etiquette.getInt("mb");
        } else {
            // Percent to millibuckets: a stored 50 becomes 50 × 4000 / 100 = 2000.
            eau = etiquette.getInt("eau") * CAPACITE / 100;
        }
        pression = etiquette.getInt("pression");
        // The "coup" key is written only in the update tag, so this only comes from client sync,
        // not from saves.
        if (etiquette.contains("coup")) {
            dernierCoup = etiquette.getLong("coup");
        }
    }

    @Override
    protected void saveAdditional(CompoundTag etiquette, HolderLookup.Provider registres) {
        super.saveAdditional(etiquette, registres);
        // Always writes "mb", so a reload takes the millibucket branch rather than the percent
        // conversion.
        etiquette.putInt("mb", eau);
        etiquette.putInt("pression", pression);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registres) {
        CompoundTag etiquette = super.getUpdateTag(registres);
        etiquette.putInt("mb", eau);
        etiquette.putInt("pression", pression);
        etiquette.putLong("coup", dernierCoup);
        return etiquette;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is filled from getUpdateTag, so clients receive water, pressure and last pump
        // time on each sendBlockUpdated.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
