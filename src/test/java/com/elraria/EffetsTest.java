/*
 * Checks client-side effects of the mod's items inside a singleplayer game: the hammer's arm pose,
 * silent water-cooled cutting with the saw, falling drops that splash, and the back tank drawn
 * only when worn. JUnit makes a new instance per test, so the constructor loads the mod and starts
 * a fresh game each time, and ranger empties the client afterwards. Tests act through the server
 * player or the client level and advance time with Singleplayer.tick or particleEngine.tick. They
 * then read what was recorded: particles, played sounds and drawn vertices.
 */
package com.elraria;

import static com.elraria.Marbres.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import java.io.File;
import java.util.Arrays;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Singleplayer;

/** C4 à C6 : la pose du marteau, le marbre coupé à l'eau, les gouttes, le réservoir sur le dos. */
class EffetsTest {

    private final Minecraft mc;
    private final LocalPlayer moi;

    EffetsTest() {
        Jeu.charger();
        mc = Singleplayer.start(new File("."));
        moi = mc.player;
    }

    @AfterEach
    void ranger() {
        // The attack key is still held after the saw test. Releasing it and dropping the player,
        // level and integrated server leaves no mining or world behind for the next test's new
        // game.
        mc.options.keyAttack.setDown(false);
        mc.player = null;
        mc.setLevel(null);
        mc.singleplayerServer = null;
    }

    private Level.Particle[] eclats() {
        // Only SPLASH particles count, so the drops themselves and other effects are kept out of
        // the splash counts.
        return mc.level.particles.stream().filter(p -> p.options() == ParticleTypes.SPLASH).toArray(Level.Particle[]::new);
    }

    private long bruitsDeCasse() {
        // Counts every played sound whose path ends in .break. Callers compare this with an
        // earlier reading rather than with an absolute value.
        return mc.getSoundManager().played.stream().filter(son -> son.getLocation().getPath().endsWith(".break")).count();
    }

    @Test
    void leMarteauPendALaMainEtLeMarbreCoupeAEauSeTait() {
        ItemStack marteau = new ItemStack(MARTEAU_POINTE.get());
        assertEquals(HumanoidModel.ArmPose.EMPTY, IClientItemExtensions.of(marteau).getArmPose(moi, MAIN_HAND, marteau));
        // le joueur mine un marbre, scie en marche, réservoir d'eau au dos, la touche d'attaque tenue
        ServerPlayer serveur = mc.singleplayerServer.getPlayerList().getPlayer(moi.getUUID());
        // The target and its east neighbour are both white marble, so the second cut differs from
        // the first only by the missing tank.
        BlockPos ou = new BlockPos(7, 65, 11), voisin = ou.relative(Direction.EAST);
        for (BlockPos p : new BlockPos[] {ou, voisin}) serveur.level().setBlockAndUpdate(p, BLOCS_PAR_NOM.get("blanc").get().defaultBlockState());
        moi.setPos(7.5, 64, 9.5);
        ItemStack scie = new ItemStack(SCIE_FER.get()), dos = new ItemStack(RESERVOIR_DOS.get());
        // The saw is given fuel and the on flag so that it cuts as a running saw.
        scie.set(ESSENCE.get(), 100);
        scie.set(ALLUME.get(), true);
        // A tank holding 1000 of water is what turns the first cut into a wet one.
        dos.set(CONTENU.get(), SimpleFluidContent.copyOf(new FluidStack(Fluids.WATER, 1000)));
        serveur.setItemInHand(MAIN_HAND, scie);
        serveur.setItemSlot(EquipmentSlot.CHEST, dos);
        mc.options.keyAttack.setDown(true);
        // A baseline is taken before cutting, since the sound list may already hold sounds from
        // setup.
        long bruits = bruitsDeCasse();
        miner(ou);
        // The wet cut leaves no breaking crumbs and no new break sound.
        assertTrue(mc.particleEngine.crumbs.isEmpty());
        assertEquals(bruits, bruitsDeCasse());
        // l'éclaboussure de la fin de coupe, sous le centre du bloc
        assertEquals(4, Arrays.stream(eclats()).filter(p -> Math.abs(p.y() - 65.2) < 1e-9).count());
        // le voisin, coupé sans eau : éclats aux coups et à la casse, et son bruit
        serveur.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        // One block east puts the player in the same spot relative to the neighbour as before
        // relative to the target.
        moi.setPos(8.5, 64, 9.5);
        miner(voisin);
        assertFalse(mc.particleEngine.crumbs.isEmpty());
        // Exactly one new break sound is heard, from the dry cut of the neighbour.
        assertEquals(bruits + 1, bruitsDeCasse());
    }

    /** La touche d'attaque tenue, tour après tour, jusqu'à ce que le bloc casse. */
    private void miner(BlockPos ou) {
        // Ticks until the block is air or 200 ticks pass. The assertion that follows fails the
        // test if the cut never finishes.
        for (int k = 0; k < 200 && !mc.level.getBlockState(ou).isAir(); k++) Singleplayer.tick();
        assertTrue(mc.level.getBlockState(ou).isAir());
    }

    @Test
    void lesGouttesTombentEtEclaboussentLeSol() {
        // Stone at y 64 has its top face at 65. The clear drop starts 1.5 above it at x 0.5, and
        // the milky one at x 3.5, where nothing is placed.
        mc.level.setBlock(new BlockPos(0, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        mc.level.addParticle(GOUTTE.get(), 0.5, 66.5, 0.5, 0, 0, 0);
        mc.level.addParticle(GOUTTE_LAITEUSE.get(), 3.5, 70, 0.5, 0, 0, 0);
        // After five ticks both drops are still falling and neither has splashed yet.
        for (int i = 0; i < 5; i++) mc.particleEngine.tick();
        assertEquals(2, mc.particleEngine.particles.size());
        assertEquals(0, eclats().length);
        // la claire éclabousse la pierre ; la laiteuse, dans le vide, s'éteint sans éclabousser
        for (int i = 0; i < 30; i++) mc.particleEngine.tick();
        assertTrue(mc.particleEngine.particles.isEmpty());
        // There is a single splash in total, from the clear drop, and it sits at 65.02, just above
        // the stone's top face.
        assertEquals(1, eclats().length);
        assertEquals(65.02, eclats()[0].y(), 1e-6);
    }

    @Test
    void leReservoirNeSeDessineQueSurLeDos() {
        // With nothing on the chest the render draws no vertices at all, so any vertex after
        // equipping the tank comes from it.
        assertEquals(0, sommets());
        moi.setItemSlot(EquipmentSlot.CHEST, new ItemStack(RESERVOIR_DOS.get()));
        assertTrue(sommets() > 0);
    }

    private int sommets() {
        // A fresh buffer source is used per call, so counts from one render never add to the next.
        MultiBufferSource.BufferSource tampons = new MultiBufferSource.BufferSource();
        ((PlayerRenderer) mc.getEntityRenderDispatcher().getRenderer(moi)).render(moi, 1, new PoseStack(), tampons, 0xF000F0);
        // The buffers are flushed first, since the count is read from drawn.
        tampons.endBatch();
        return tampons.drawn.stream().mapToInt(d -> d.vertices().size()).sum();
    }
}
