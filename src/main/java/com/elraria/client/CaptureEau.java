/*
 * Runs a scripted capture session on the client when the system property named by
 * CaptureDev.PROPRIETE equals "eau". After a wait it builds a test scene around the player and
 * fills the ETAPES queue with steps that aim the view, hold the attack key, take screenshots and
 * log block states, dropped items and pockets. Each client tick runs exactly one queued step, so
 * the order and padding of the queue is the script's timeline. Server-side work goes through
 * surLeServeur, which runs later on the server thread, and pied anchors every position. The last
 * step stops the game.
 */
package com.elraria.client;

import com.elraria.Marbres;
import com.elraria.block.ReservoirBlock;
import com.elraria.block.ReservoirElectriqueBlock;
import com.elraria.block.entity.ReservoirBlockEntity;
import com.elraria.block.entity.ReservoirElectriqueBlockEntity;
import com.elraria.item.ReservoirDosItem;
import com.elraria.item.ScieItem;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.Screenshot;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.tutorial.TutorialSteps;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.util.ObfuscationReflectionHelper;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/** Photographie le réseau d'eau : coupe à la scie, réservoirs, butin et poches au journal. */
@EventBusSubscriber(modid = "moreblock_marble", value = Dist.CLIENT)
public final class CaptureEau {
    private CaptureEau() {}

    /**
     * Number of counted ticks before the scene is built; queued steps start on the tick after this
     * one.
     */
    private static final int ATTENTE = 100;
    /**
     * Counts only ticks where the property matches and a player and level exist, so the wait
     * starts once a world is loaded.
     */
    private static int tick;
    /**
     * Player block position taken in preparer; ici and regarder read it, so they are only used
     * from preparer onward.
     */
    private static BlockPos pied;
    /**
     * FIFO queue with one step removed per tick; empty runnables added by attendre act as one-tick
     * delays.
     */
    private static final List<Runnable> ETAPES = new ArrayList<>();

    @SubscribeEvent
    static void aChaqueTick(ClientTickEvent.Post evenement) {
        Minecraft jeu = Minecraft.getInstance();
        if (!"eau".equals(System.getProperty(CaptureDev.PROPRIETE)) || jeu.player == null || jeu.level == null) return;
        tick++;
        // Keeps the game running unpaused if the window loses focus during the session.
        jeu.options.pauseOnLostFocus = false;
        // Any open screen is closed every tick so screenshots show only the world.
        if (jeu.screen != null) jeu.setScreen(null);
        // tick only grows, so preparer runs once, at tick 100, and the queue drains from tick 101
        // until empty.
        if (tick == ATTENTE) preparer();
        if (tick > ATTENTE && !ETAPES.isEmpty()) ETAPES.remove(0).run();
    }

    private static BlockPos ici(int x, int y, int z) { return pied.offset(x, y, z); }

    private static void preparer() {
        Minecraft jeu = Minecraft.getInstance();
        // Set on the client before the server task is scheduled, because that task calls ici.
        pied = jeu.player.blockPosition();
        // The task runs later on the server thread, while the client lines after it run at once;
        // the 40-tick wait below leaves room for the scene to appear before the first photo.
        surLeServeur(joueur -> {
            MinecraftServer serveur = joueur.getServer();
            ServerLevel monde = joueur.serverLevel();
            // Peaceful difficulty, a fixed time of 6000 and the daylight cycle turned off keep the
            // lighting identical across photos.
            serveur.setDifficulty(Difficulty.PEACEFUL, true);
            monde.setDayTime(6000L);
            monde.getGameRules().getRule(GameRules.RULE_DAYLIGHT).set(false, serveur);
            joueur.setGameMode(GameType.SURVIVAL);
            // Clears a 15 by 15 area (x from -7 to 7, z from -6 to 8) with a smooth stone floor at
            // y -1 and air in the five layers above.
            for (int x = -7; x <= 7; x++) {
                for (int z = -6; z <= 8; z++) {
                    monde.setBlockAndUpdate(ici(x, -1, z), Blocks.SMOOTH_STONE.defaultBlockState());
                    for (int y = 0; y <= 4; y++) monde.setBlockAndUpdate(ici(x, y, z), Blocks.AIR.defaultBlockState());
                }
            }
            // Un mur de noir_or, avec une dalle double et un escalier du même marbre au milieu.
            BlockState noirOr = Marbres.BLOCS_PAR_NOM.get("noir_or").get().defaultBlockState();
            // Five-wide, three-high wall at z 2; the two placements below then replace its middle
            // column at y 1 and y 0.
            for (int x = -2; x <= 2; x++)
                for (int y = 0; y <= 2; y++) monde.setBlockAndUpdate(ici(x, y, 2), noirOr);
            monde.setBlockAndUpdate(ici(0, 1, 2), Marbres.DALLES_PAR_NOM.get("noir_or").get().defaultBlockState()
                    .setValue(SlabBlock.TYPE, SlabType.DOUBLE));
            monde.setBlockAndUpdate(ici(0, 0, 2), Marbres.ESCALIERS_PAR_NOM.get("noir_or").get().defaultBlockState()
                    .setValue(StairBlock.FACING, Direction.SOUTH));
            // Le réservoir, le réservoir électrique et une source d'eau à côté de ce dernier.
            monde.setBlockAndUpdate(ici(-3, 0, 0), Marbres.RESERVOIR.get().defaultBlockState()
                    .setValue(ReservoirBlock.FACING, Direction.EAST));
            monde.setBlockAndUpdate(ici(3, 0, 0), Marbres.RESERVOIR_ELECTRIQUE.get().defaultBlockState()
                    .setValue(ReservoirElectriqueBlock.FACING, Direction.WEST));
            monde.setBlockAndUpdate(ici(4, 0, 0), Blocks.WATER.defaultBlockState());
            // The pattern match skips the setup if no tank block entity exists; otherwise it is
            // filled to CAPACITE and pomper is called five times.
            if (monde.getBlockEntity(ici(-3, 0, 0)) instanceof ReservoirBlockEntity cuve) {
                cuve.verser(ReservoirBlockEntity.CAPACITE);
                for (int k = 0; k < 5; k++) cuve.pomper();
            }
            // The electric tank gets ENERGIE_MAX energy pushed in (not simulated) and 2000 poured
            // in.
            if (monde.getBlockEntity(ici(3, 0, 0)) instanceof ReservoirElectriqueBlockEntity cuve) {
                cuve.courant().receiveEnergy(ReservoirElectriqueBlockEntity.ENERGIE_MAX, false);
                cuve.verser(2000);
            }
            // The saw gets three components, the last holding the position of the tank placed at
            // (-3, 0, 0).
            ItemStack scie = new ItemStack(Marbres.SCIE_DIAMANT.get());
            scie.set(Marbres.ALLUME.get(), true);
            scie.set(Marbres.ESSENCE.get(), ScieItem.RESERVOIR_ESSENCE);
            scie.set(Marbres.ATTACHE.get(), ici(-3, 0, 0));
            // Emptied first so only slot 0 (saw) and slot 1 (back tank) hold items; slot 2 stays
            // empty.
            joueur.getInventory().clearContent();
            joueur.getInventory().setItem(0, scie);
            ItemStack dos = new ItemStack(Marbres.RESERVOIR_DOS.get());
            ReservoirDosItem.poser(dos, ReservoirDosItem.CAPACITE);
            joueur.getInventory().setItem(1, dos);
            // Centres the player on the pied block so later aiming starts from a known eye
            // position.
            joueur.teleportTo(pied.getX() + 0.5, pied.getY(), pied.getZ() + 0.5);
        });
        // Selects slot 0 on the client copy of the player so the saw is in hand.
        jeu.player.getInventory().selected = 0;
        jeu.options.hideGui = false;
        jeu.getTutorial().setStep(TutorialSteps.NONE);
        regarder(new Vec3(0.5, 1.5, 2.0));
        attendre(40);

        // (1) La scie attachée au réservoir posé.
        ETAPES.add(() -> photo("eau_branchee"));
        // Three idle ticks separate the two photos of the attached saw.
        attendre(3);
        ETAPES.add(() -> photo("eau_branchee_2"));

        // (2) La coupe de la dalle, puis le butin et les poches au journal.
        ETAPES.add(() -> regarder(new Vec3(0.5, 1.8, 2.0)));
        // 26 ticks of held attack on the double slab, with photos at turns 4, 9, 14 and 20 saved
        // as eau_coupe_0 to eau_coupe_3.
        couper(ici(0, 1, 2), 26, new int[] {4, 9, 14, 20}, "eau_coupe");
        // couper never releases the key, so each cut is followed by an explicit release.
        ETAPES.add(() -> KeyMapping.set(jeu.options.keyAttack.getKey(), false));
        attendre(6);
        ETAPES.add(() -> photo("eau_apres_coupe"));
        ETAPES.add(() -> surLeServeur(joueur -> {
            // Union of two unit boxes: block offsets x -2 to 2, y -1 to 3, z -1 to 4, around the
            // wall.
            AABB boite = new AABB(ici(-2, -1, -1)).minmax(new AABB(ici(2, 3, 4)));
            for (ItemEntity objet : joueur.serverLevel().getEntitiesOfClass(ItemEntity.class, boite)) {
                LogUtils.getLogger().info("BUTIN {} x{}", objet.getItem().getItem(), objet.getItem().getCount());
            }
            // Logs only non-empty stacks in the main inventory list.
            for (ItemStack pile : joueur.getInventory().items) {
                if (!pile.isEmpty()) LogUtils.getLogger().info("POCHE {} x{}", pile.getItem(), pile.getCount());
            }
        }));

        // (3) Le joueur mouillé.
        ETAPES.add(() -> regarder(new Vec3(-0.5, 1.2, 2.0)));
        attendre(2);
        ETAPES.add(() -> photo("eau_mouille"));

        // (4) Vue de face du joueur, puis une seconde coupe.
        ETAPES.add(() -> {
            // Front third-person view so the player is seen facing the camera.
            jeu.options.setCameraType(CameraType.THIRD_PERSON_FRONT);
            regarder(new Vec3(1.5, 0.5, 2.0));
        });
        attendre(3);
        ETAPES.add(() -> photo("eau_face_branchee"));
        couper(ici(1, 0, 2), 18, new int[] {5, 11}, "eau_face_coupe");
        ETAPES.add(() -> KeyMapping.set(jeu.options.keyAttack.getKey(), false));

        // (5) Le réservoir porté sur la poitrine, la scie détachée du réservoir posé.
        ETAPES.add(() -> surLeServeur(joueur -> {
            // A copy of the slot 1 stack goes to the chest slot, then slot 1 is emptied.
            ItemStack dos = joueur.getInventory().getItem(1).copy();
            joueur.setItemSlot(EquipmentSlot.CHEST, dos);
            joueur.getInventory().setItem(1, ItemStack.EMPTY);
            // Removes the component naming the placed tank from the held saw.
            joueur.getMainHandItem().remove(Marbres.ATTACHE.get());
        }));
        ETAPES.add(() -> {
            jeu.options.setCameraType(CameraType.THIRD_PERSON_BACK);
            regarder(new Vec3(-0.5, 1.5, 2.0));
        });
        attendre(4);
        ETAPES.add(() -> photo("eau_dos_arriere"));
        couper(ici(-1, 1, 2), 18, new int[] {6, 12}, "eau_dos_coupe");
        ETAPES.add(() -> KeyMapping.set(jeu.options.keyAttack.getKey(), false));
        ETAPES.add(() -> jeu.options.setCameraType(CameraType.THIRD_PERSON_FRONT));
        ETAPES.add(() -> regarder(new Vec3(0.5, 1.5, -3.0)));
        attendre(3);
        ETAPES.add(() -> photo("eau_dos_face"));

        // (6) Le réservoir posé, avant puis après avoir puisé et pompé.
        ETAPES.add(() -> jeu.options.setCameraType(CameraType.FIRST_PERSON));
        ETAPES.add(() -> surLeServeur(joueur -> {
            // Slot 2 was left empty at setup, so the hands are empty; the client is switched on
            // the next step as well.
            joueur.getInventory().selected = 2;
            joueur.teleportTo(pied.getX() - 1.3, pied.getY(), pied.getZ() - 1.4);
        }));
        ETAPES.add(() -> jeu.player.getInventory().selected = 2);
        attendre(2);
        ETAPES.add(() -> regarder(new Vec3(-2.5, 0.55, 0.5)));
        attendre(3);
        ETAPES.add(() -> photo("eau_reservoir_pression"));
        ETAPES.add(() -> surLeServeur(joueur -> {
            if (joueur.serverLevel().getBlockEntity(ici(-3, 0, 0)) instanceof ReservoirBlockEntity cuve) {
                cuve.puiser();
                cuve.puiser();
                cuve.pomper();
            }
        }));
        // Four ticks after the server task before the second photo of the tank.
        attendre(4);
        ETAPES.add(() -> photo("eau_reservoir_pompe"));

        // (7) Le réservoir électrique.
        ETAPES.add(() -> surLeServeur(joueur -> joueur.teleportTo(pied.getX() + 1.6, pied.getY(), pied.getZ() - 1.6)));
        attendre(8);
        ETAPES.add(() -> regarder(new Vec3(3.5, 0.4, 0.5)));
        attendre(4);
        ETAPES.add(() -> photo("eau_reservoir_electrique"));
        ETAPES.add(() -> {
            LogUtils.getLogger().info("Capture de l'eau terminee");
            // Ends the session once the final photo step has run.
            jeu.stop();
        });
    }

    /**
     * Tient le clic gauche enfoncé pendant duree tours, relève l'état à chaque
     * tour et prend une photo aux tours listés ; les photos sont numérotées
     * dans l'ordre où elles sont prises.
     */
    private static void couper(BlockPos bloc, int duree, int[] photos, String nom) {
        Minecraft jeu = Minecraft.getInstance();
        // Single-slot array used as a counter while queuing; titles are fixed now, not when steps
        // run.
        int[] compteur = {0};
        for (int tour = 0; tour < duree; tour++) {
            int instant = tour;
            boolean prendre = false;
            // Example with photos {4, 9, 14, 20}: turn 4 matches, gets title nom_0 and the counter
            // becomes 1; turn 9 gets nom_1. Turns past duree are never photographed.
            for (int p : photos) prendre |= (p == instant);
            String titre = String.format(Locale.ROOT, "%s_%d", nom, compteur[0]);
            if (prendre) compteur[0]++;
            boolean aPrendre = prendre;
            // Every queued turn repeats the press, so the attack stays held for duree ticks in a
            // row.
            ETAPES.add(() -> {
                // Marque la souris comme capturée avant d'enfoncer l'attaque.
                ObfuscationReflectionHelper.setPrivateValue(MouseHandler.class,
                        jeu.mouseHandler, true, "mouseGrabbed");
                KeyMapping.set(jeu.options.keyAttack.getKey(), true);
                releve(bloc, nom, instant);
                if (aPrendre) photo(titre);
            });
        }
    }

    /**
     * Each call schedules a server log of the block at bloc, the block below it and all dropped
     * stacks in the box.
     */
    private static void releve(BlockPos bloc, String nom, int tick) {
        surLeServeur(joueur -> {
            ServerLevel m = joueur.serverLevel();
            // Box covers block offsets x -3 to 3, y -1 to 3, z -2 to 5 from pied.
            AABB boite = new AABB(ici(-3, -1, -2)).minmax(new AABB(ici(3, 3, 5)));
            LogUtils.getLogger().info("ETAT {} t{} haut={} bas={} objets={}", nom, tick,
                    m.getBlockState(bloc).getBlock(), m.getBlockState(bloc.below()).getBlock(),
                    m.getEntitiesOfClass(ItemEntity.class, boite).stream()
                            .map(o -> o.getItem().toString()).toList());
        });
    }

    private static void regarder(Vec3 cible) {
        Minecraft jeu = Minecraft.getInstance();
        Vec3 oeil = jeu.player.getEyePosition();
        // cible is an offset from pied in blocks; d is the vector from the current client eye to
        // that point.
        Vec3 d = new Vec3(pied.getX() + cible.x, pied.getY() + cible.y, pied.getZ() + cible.z).subtract(oeil);
        // Yaw 0 faces +z, hence the 90 degree shift: a target straight along +z gives atan2 of 90
        // and yaw 0.
        float lacet = (float) (Mth.atan2(d.z, d.x) * Mth.RAD_TO_DEG) - 90.0F;
        // Negated because pitch is negative when looking up: a target above the eye gives a
        // negative angle.
        float tangage = (float) -(Mth.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)) * Mth.RAD_TO_DEG);
        jeu.player.setYRot(lacet);
        jeu.player.setXRot(tangage);
        // Previous-tick values match the new ones so rendering does not interpolate from the old
        // direction.
        jeu.player.yRotO = lacet;
        jeu.player.xRotO = tangage;
        jeu.player.setYHeadRot(lacet);
        // Body rotation is set too so third-person views show the body turned the same way.
        jeu.player.yBodyRot = lacet;
        jeu.player.yBodyRotO = lacet;
    }

    private static void attendre(int ticks) {
        // Each empty runnable fills one tick of the queue.
        for (int k = 0; k < ticks; k++) ETAPES.add(() -> {});
    }

    private static void surLeServeur(Consumer<ServerPlayer> action) {
        Minecraft jeu = Minecraft.getInstance();
        IntegratedServer serveur = jeu.getSingleplayerServer();
        UUID id = jeu.player.getUUID();
        // The server-side player is looked up by UUID when the task runs on the server thread.
        serveur.execute(() -> action.accept(serveur.getPlayerList().getPlayer(id)));
    }

    private static void photo(String nom) {
        Minecraft jeu = Minecraft.getInstance();
        // Saves the current main render target as nom.png under the game directory's screenshots
        // folder; the result message is ignored.
        Screenshot.grab(jeu.gameDirectory, nom + ".png", jeu.getMainRenderTarget(), message -> {});
    }
}
