package com.elraria;

import static com.elraria.Marbres.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.elraria.block.entity.ReservoirBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import org.junit.jupiter.api.Test;
import standin.Actions;

/** La coupe à l'eau : le marbre tombe entier et la scie boit son eau ; sans eau, le butin ordinaire. */
class DecoupeTest {

    private static final BlockPos CUVE = new BlockPos(0, 64, 0), BLOC = new BlockPos(0, 64, 3);

    private static void clic(ServerPlayer joueur) {
        Actions.useItemOn(joueur, MAIN_HAND, Jeu.coup(CUVE, Direction.SOUTH));
    }

    /** Un réservoir d'un seau d'eau pompé n fois ; en main, la scie diamant en marche. */
    private static ServerPlayer scieur(ServerLevel monde, int pompes) {
        monde.setBlock(CUVE, RESERVOIR.get().defaultBlockState(), 3);
        ServerPlayer joueur = Jeu.joueur(monde, 0.5, 64, 1.5, 0, 0);
        joueur.setItemInHand(MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
        clic(joueur);
        joueur.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
        for (int i = 0; i < pompes; i++) clic(joueur);
        joueur.setItemInHand(MAIN_HAND, new ItemStack(SCIE_DIAMANT.get()));
        joueur.getMainHandItem().set(ESSENCE.get(), 100);
        joueur.getMainHandItem().set(ALLUME.get(), true);
        return joueur;
    }

    /** Coupe la variété (dalle double ou bloc) ; rend ce qui tombe, « nombre id ». */
    private static String couper(ServerPlayer joueur, String nom, boolean dalle) {
        joueur.level().setBlock(BLOC, dalle
                ? DALLES_PAR_NOM.get(nom).get().defaultBlockState().setValue(SlabBlock.TYPE, SlabType.DOUBLE)
                : BLOCS_PAR_NOM.get(nom).get().defaultBlockState(), 3);
        assertTrue(Actions.mine(joueur, BLOC, 100) > 0);
        var tombe = joueur.level().getEntitiesOfClass(ItemEntity.class, new AABB(BLOC));
        assertEquals(1, tombe.size());
        tombe.get(0).discard();
        return tombe.get(0).getItem().toString();
    }

    /** Met sur le dos un réservoir de tant d'eau. */
    private static ItemStack dos(ServerPlayer joueur, int eau) {
        ItemStack dos = new ItemStack(RESERVOIR_DOS.get());
        dos.set(CONTENU.get(), SimpleFluidContent.copyOf(new FluidStack(Fluids.WATER, eau)));
        joueur.setItemSlot(EquipmentSlot.CHEST, dos);
        return dos;
    }

    @Test
    void coupeALEau() {
        ServerLevel monde = Jeu.monde();
        ServerPlayer joueur = scieur(monde, 1);
        clic(joueur); // branchée
        assertEquals("2 moreblock_marble:rose_dalle", couper(joueur, "rose", true));
        ReservoirBlockEntity cuve = (ReservoirBlockEntity) monde.getBlockEntity(CUVE);
        assertEquals(975, cuve.eau());
        assertEquals(14, cuve.pression());
        // débranchée, elle boit au réservoir dorsal
        joueur.getMainHandItem().remove(ATTACHE.get());
        ItemStack dos = dos(joueur, 1000);
        assertEquals("1 moreblock_marble:vert", couper(joueur, "vert", false));
        assertEquals(975, dos.get(CONTENU.get()).getAmount());
    }

    @Test
    void sansEauLeButinOrdinaire() {
        ServerLevel monde = Jeu.monde();
        ServerPlayer joueur = scieur(monde, 0);
        String concasse = "2 moreblock_marble:blanc_concasse";
        assertEquals(concasse, couper(joueur, "blanc", true));
        // moins de 25 mB sur le dos : rien n'est pris
        ItemStack dos = dos(joueur, 20);
        assertEquals(concasse, couper(joueur, "blanc", true));
        assertEquals(20, dos.get(CONTENU.get()).getAmount());
        // branchée à un réservoir sans pression : pas d'eau, même avec un dos plein
        clic(joueur);
        dos = dos(joueur, 1000);
        assertEquals(concasse, couper(joueur, "blanc", true));
        assertEquals(1000, ((ReservoirBlockEntity) monde.getBlockEntity(CUVE)).eau());
        assertEquals(1000, dos.get(CONTENU.get()).getAmount());
    }
}
