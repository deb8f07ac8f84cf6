/*
 * Stores up to 8000 mb of water and an internal battery, and every 10 game ticks the static tick
 * pumps 250 mb for 20 FE while a water source block touches any face. tick also sets the block's
 * LIT property to whether at least PAR_COUPE FE remain, and debite reads that property, so
 * consumers see the lit state as of the last tick. Consumers draw through debite then puiser, at
 * 25 mb and 80 FE per serve, while verser and tirer move water for other code. Every change goes
 * through envoyer, which marks the entity dirty and pushes the water level and last-serve time to
 * clients.
 */
package com.elraria.block.entity;

import com.elraria.Marbres;
import com.elraria.block.ReservoirElectriqueBlock;
import com.elraria.eau.Cotes;
import com.elraria.eau.RemplissageSeul;
import com.elraria.eau.Reperes;
import com.elraria.eau.SourceDEau;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * Le réservoir électrique pompe seul tant qu'il a du courant et qu'une source
 * d'eau le touche. Il consomme 20 FE pour remonter 250 mb d'eau, toutes les
 * demi-secondes.
 */
public class ReservoirElectriqueBlockEntity extends BlockEntity implements SourceDEau {

    /** Capacité en mb. */
    public static final int CAPACITE = 8000;
    /** Capacité de la batterie en FE. */
    public static final int ENERGIE_MAX = 20000;
    /** Énergie consommée à chaque service ; en dessous, le réservoir s'éteint. */
    public static final int PAR_COUPE = 80;
    /** Ce qu'il remonte à chaque tour de pompe. */
    public static final int POMPAGE = 250;
    /** Ce que ça lui coûte. */
    public static final int COUT_POMPAGE = 20;
    public static final int RODAGE = 40;
    /** Portée du service. */
    public static final int PORTEE = 16;

    /**
     * Water in mb, kept between 0 and CAPACITE by verser, tirer, tick and puiser.
     */
    private int eau;
    /**
     * Moment du dernier service ; la valeur initiale, très loin dans le passé,
     * veut dire « jamais ».
     */
    private long dernierService = Long.MIN_VALUE / 2;

    public float angleHelice, vitesseHelice, aiguille;

    private final Batterie courant = new Batterie();
    private final IFluidHandler tuyauterie = new RemplissageSeul(this::eau, CAPACITE, this::verser);

    public ReservoirElectriqueBlockEntity(BlockPos ou, BlockState etat) {
        super(Marbres.RESERVOIR_ELECTRIQUE_BE.get(), ou, etat);
    }

    public int eau() {
        return eau;
    }

    public int energie() {
        return courant.getEnergyStored();
    }

    public EnergyStorage courant() {
        return courant;
    }

    public IFluidHandler tuyauterie() {
        return tuyauterie;
    }

    public long dernierService() {
        return dernierService;
    }

    /**
     * Accepts at most the free space and never a negative amount, returning what was taken; for
     * example, with 7900 mb stored, verser(500) takes 100. Nothing is synced when 0 is taken.
     */
    public int verser(int combien) {
        int pris = Math.max(0, Math.min(combien, CAPACITE - eau));
        if (pris > 0) {
            eau += pris;
            envoyer();
        }
        return pris;
    }

    /**
     * Gives at most what is stored; with 120 mb, tirer(300) gives 120 and leaves the tank empty.
     */
    public int tirer(int combien) {
        int donne = Math.max(0, Math.min(combien, eau));
        if (donne > 0) {
            eau -= donne;
            envoyer();
        }
        return donne;
    }

    /**
     * The half-second cadence comes from the game time modulo 10, so every reservoir pumps on the
     * same ticks. A pump near the top still costs the full 20 FE: at 7900 mb the stored amount is
     * capped at 8000.
     */
    public static void tick(Level monde, BlockPos ou, BlockState etat, ReservoirElectriqueBlockEntity cuve) {
        if (monde.getGameTime() % 10 == 0 && cuve.eau < CAPACITE
                && cuve.courant.getEnergyStored() >= COUT_POMPAGE
                && cuve.toucheUneSource()) {
            cuve.courant.consommer(COUT_POMPAGE);
            cuve.eau = Math.min(CAPACITE, cuve.eau + POMPAGE);
            cuve.dernierService = monde.getGameTime();
            // About one pump in four plays a bubble sound; with a null player, every nearby player
            // hears it.
            if (monde.random.nextInt(4) == 0) {
                monde.playSound(null, ou, SoundEvents.BUBBLE_COLUMN_UPWARDS_AMBIENT, SoundSource.BLOCKS, 0.4f, 1.3f);
            }
            cuve.envoyer();
        }
        // The lit state is recomputed on every tick, not just on pump ticks, so a puiser that
        // drains the battery below 80 FE turns the block off on the next tick. setBlock runs only
        // when the value changes.
        boolean allume = cuve.courant.getEnergyStored() >= PAR_COUPE;
        if (etat.getValue(ReservoirElectriqueBlock.LIT) != allume) {
            monde.setBlock(ou, etat.setValue(ReservoirElectriqueBlock.LIT, allume), Block.UPDATE_ALL);
        }
    }

    /**
     * Only water source blocks on the six neighbouring faces count; flowing water does not, and
     * with no world there is no source.
     */
    private boolean toucheUneSource() {
        if (level == null) {
            return false;
        }
        for (Direction cote : Direction.values()) {
            FluidState fluide = level.getFluidState(worldPosition.relative(cote));
            if (fluide.isSource() && fluide.getType().isSame(Fluids.WATER)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean debite() {
        // Serving needs at least 25 mb and the LIT property, which tick sets from the stored
        // energy.
        return eau >= 25 && getBlockState().getValue(ReservoirElectriqueBlock.LIT);
    }

    @Override
    public void puiser() {
        // Water is floored at zero here and the battery inside consommer, then the serve time is
        // stamped.
        eau = Math.max(0, eau - 25);
        courant.consommer(PAR_COUPE);
        if (level != null) {
            dernierService = level.getGameTime();
        }
        envoyer();
    }

    @Override
    public int portee() {
        return PORTEE;
    }

    @Override
    public Vec3 sortie() {
        return Reperes.monde(worldPosition, getBlockState().getValue(ReservoirElectriqueBlock.FACING),
                Cotes.SORTIE_ELECTRIQUE);
    }

    /**
     * setChanged marks the data for saving; on the server, sendBlockUpdated makes clients receive
     * the packet built from getUpdateTag.
     */
    private void envoyer() {
        setChanged();
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag etiquette, HolderLookup.Provider registres) {
        super.loadAdditional(etiquette, registres);
        eau = etiquette.getInt("mb");
        // Both keys are optional: the tag sent to clients carries mb and service but no energy,
        // while the saved tag carries mb and fe.
        if (etiquette.contains("fe")) {
            courant.deserializeNBT(registres, etiquette.get("fe"));
        }
        if (etiquette.contains("service")) {
            dernierService = etiquette.getLong("service");
        }
    }

    @Override
    protected void saveAdditional(CompoundTag etiquette, HolderLookup.Provider registres) {
        super.saveAdditional(etiquette, registres);
        etiquette.putInt("mb", eau);
        etiquette.put("fe", courant.serializeNBT(registres));
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registres) {
        CompoundTag etiquette = super.getUpdateTag(registres);
        etiquette.putInt("mb", eau);
        etiquette.putLong("service", dernierService);
        return etiquette;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * Batterie qui ne cède rien vers l'extérieur ; seul le réservoir la vide.
     */
    public final class Batterie extends EnergyStorage {
        /**
         * Accepts up to 20000 FE per call and allows no extraction, so outside extractEnergy calls
         * get 0.
         */
        Batterie() {
            super(ENERGIE_MAX, ENERGIE_MAX, 0);
        }

        @Override
        public int receiveEnergy(int combien, boolean simuler) {
            int pris = super.receiveEnergy(combien, simuler);
            // Only a real, non-simulated transfer marks the entity changed.
            if (pris > 0 && !simuler) {
                setChanged();
            }
            return pris;
        }

        void consommer(int combien) {
            // Writes the inherited energy field directly and floors it at zero, so a request
            // larger than the stored energy empties the battery.
            energy = Math.max(0, energy - combien);
            setChanged();
        }
    }
}
