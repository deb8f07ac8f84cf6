package com.elraria.client;

import com.elraria.Marbres;
import com.elraria.eau.Arrosage;
import com.elraria.item.ScieItem;

import it.unimi.dsi.fastutil.longs.Long2IntMap;
import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2LongMap;
import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.BlockDestructionProgress;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;

/**
 * La coupe à l'eau du marbre, côté client.
 *
 * <p>Les fissures de minage vanilla sur le marbre coupé à l'eau sont effacées,
 * l'eau gicle au point de coupe, la scie mouillée goutte, et le son des coups
 * sur ces blocs est coupé.</p>
 */
@EventBusSubscriber(modid = "moreblock_marble", value = Dist.CLIENT)
public final class CoupeAEau {
    /** Nombre de tours pendant lesquels un bloc reste compté comme coupé. */
    private static final int MEMOIRE = 6;

    /** Distance à la caméra au-delà de laquelle les scies ne gouttent pas. */
    private static final double VUE = 48.0;

    /** Bloc → dernier tour où il a été vu coupé. */
    private static final Long2LongOpenHashMap COUPES = new Long2LongOpenHashMap();

    /** Bloc → joueur qui le coupe. */
    private static final Long2IntOpenHashMap QUI = new Long2IntOpenHashMap();

    private CoupeAEau() {}

    @SubscribeEvent
    static void auTick(ClientTickEvent.Post evenement) {
        Minecraft jeu = Minecraft.getInstance();
        ClientLevel monde = jeu.level;
        if (monde == null) {
            COUPES.clear();
            QUI.clear();
            return;
        }
        long maintenant = monde.getGameTime();

        // 1. Les fissures des joueurs qui coupent le marbre à l'eau sont retirées
        //    de la carte des fissures et mémorisées.
        List<BlockDestructionProgress> aEffacer = new ArrayList<>();
        for (BlockDestructionProgress fissure : jeu.levelRenderer.destroyingBlocks.values()) {
            Entity qui = monde.getEntity(fissure.getId());
            if (qui instanceof Player joueur && coupeAEauIci(joueur, monde, fissure.getPos())) {
                aEffacer.add(fissure);
            }
        }
        for (BlockDestructionProgress fissure : aEffacer) {
            long cle = fissure.getPos().asLong();
            COUPES.put(cle, maintenant);
            QUI.put(cle, fissure.getId());
            jeu.levelRenderer.destroyBlockProgress(fissure.getId(), fissure.getPos(), -1);
        }

        RandomSource hasard = monde.random;

        // 2. Les coupes encore visées sont prolongées, les autres oubliées ;
        //    chacune fait gicler l'eau.
        ObjectIterator<Long2LongMap.Entry> entrees = COUPES.long2LongEntrySet().iterator();
        while (entrees.hasNext()) {
            Long2LongMap.Entry entree = entrees.next();
            long cle = entree.getLongKey();
            BlockPos ou = BlockPos.of(cle);
            Entity qui = monde.getEntity(QUI.get(cle));

            boolean viseEncore = qui instanceof Player joueur
                    && enTrainDeCreuser(joueur)
                    && vise(joueur, ou)
                    && coupeAEauIci(joueur, monde, ou);

            if (viseEncore && maintenant - entree.getLongValue() <= MEMOIRE * 4L) {
                entree.setValue(Math.max(entree.getLongValue(), maintenant - 1));
            }

            if (maintenant - entree.getLongValue() > MEMOIRE) {
                entrees.remove();
                QUI.remove(cle);
                continue;
            }
            if (qui instanceof Player joueur) {
                gerbe(monde, ou, joueur, hasard);
            }
        }

        // 3. Les scies mouillées des joueurs proches de la caméra gouttent.
        Vec3 camera = jeu.gameRenderer.getMainCamera().getPosition();
        for (Player joueur : monde.players()) {
            if (joueur.position().distanceToSqr(camera) > VUE * VUE) {
                continue;
            }
            ItemStack scie = joueur.getMainHandItem();
            if (scie.getItem() instanceof ScieItem
                    && Arrosage.aDeLEau(scie, monde, joueur)) {
                egoutter(monde, joueur, scie, hasard, maintenant);
            }
        }
    }

    /** Le bloc est du marbre et la scie dans la main du joueur coupe à l'eau. */
    private static boolean coupeAEauIci(Player joueur, ClientLevel monde, BlockPos ou) {
        return monde.getBlockState(ou).is(Marbres.MARBRE)
                && ScieItem.coupeALEau(joueur.getMainHandItem(), monde, joueur);
    }

    /** Vrai si le bloc a été coupé à l'eau récemment, ou si le joueur local
     *  est en train de le couper à l'eau. */
    public static boolean estCoupeAEau(BlockPos ou) {
        Minecraft jeu = Minecraft.getInstance();
        if (jeu.level == null) {
            return false;
        }
        long quand = COUPES.getOrDefault(ou.asLong(), Long.MIN_VALUE / 2);
        if (jeu.level.getGameTime() - quand <= MEMOIRE) {
            return true;
        }
        Player moi = jeu.player;
        return moi != null
                && jeu.options.keyAttack.isDown()
                && jeu.hitResult instanceof BlockHitResult vise
                && vise.getType() == HitResult.Type.BLOCK
                && vise.getBlockPos().equals(ou)
                && coupeAEauIci(moi, jeu.level, ou);
    }

    /** Éclaboussure de gouttes et d'eau autour du bloc à la fin d'une coupe. */
    public static void finDeCoupe(ClientLevel monde, BlockPos ou) {
        RandomSource hasard = monde.random;
        Vec3 c = ou.getCenter();
        for (int k = 0; k < 14; k++) {
            monde.addParticle(
                    hasard.nextInt(3) == 0 ? Marbres.GOUTTE_LAITEUSE.get() : Marbres.GOUTTE.get(),
                    c.x + (hasard.nextDouble() - 0.5) * 0.8,
                    c.y + (hasard.nextDouble() - 0.5) * 0.8,
                    c.z + (hasard.nextDouble() - 0.5) * 0.8,
                    (hasard.nextDouble() - 0.5) * 0.12,
                    0.05 + hasard.nextDouble() * 0.12,
                    (hasard.nextDouble() - 0.5) * 0.12);
        }
        for (int k = 0; k < 4; k++) {
            monde.addParticle(ParticleTypes.SPLASH,
                    c.x + (hasard.nextDouble() - 0.5) * 0.6,
                    c.y - 0.3,
                    c.z + (hasard.nextDouble() - 0.5) * 0.6,
                    0.0, 0.1, 0.0);
        }
    }

    /** Fait taire les sons de coup joués sur un bloc coupé à l'eau. */
    @SubscribeEvent
    static void auSon(PlaySoundEvent evenement) {
        SoundInstance son = evenement.getSound();
        if (son == null || !son.getLocation().getPath().endsWith(".hit")) {
            return;
        }
        if (estCoupeAEau(BlockPos.containing(son.getX(), son.getY(), son.getZ()))) {
            evenement.setSound(null);
        }
    }

    /** Pour le joueur local, la touche d'attaque ; pour les autres, seulement
     *  leur bras qui bat. */
    private static boolean enTrainDeCreuser(Player joueur) {
        Minecraft jeu = Minecraft.getInstance();
        return joueur == jeu.player ? jeu.options.keyAttack.isDown() : joueur.swinging;
    }

    /** Le joueur vise-t-il ce bloc ? */
    private static boolean vise(Player joueur, BlockPos ou) {
        HitResult regard =
                joueur.pick(joueur.blockInteractionRange(), 1.0F, false);
        return regard instanceof BlockHitResult bloc
                && regard.getType() == HitResult.Type.BLOCK
                && bloc.getBlockPos().equals(ou);
    }

    /** Gerbe d'eau au point où le regard du joueur touche le bloc. */
    private static void gerbe(ClientLevel monde, BlockPos ou, Player joueur, RandomSource hasard) {
        BlockState pierre = monde.getBlockState(ou);
        if (!pierre.is(Marbres.MARBRE)) {
            return;
        }

        Vec3 oeil = joueur.getEyePosition();
        Vec3 regard = joueur.getViewVector(1.0F);
        BlockHitResult contact = pierre.getShape(monde, ou)
                .clip(oeil, oeil.add(regard.scale(8.0)), ou);
        if (contact == null) {
            return;
        }

        Vec3 c = contact.getLocation();
        Direction face = contact.getDirection();
        Vec3 n = Vec3.atLowerCornerOf(face.getNormal());
        Vec3 haut = new Vec3(0.0, 1.0, 0.0);
        Vec3 droite = regard.cross(haut);
        droite = droite.lengthSqr() < 1.0E-4 ? new Vec3(1.0, 0.0, 0.0) : droite.normalize();

        // Le départ est un peu en avant de la face touchée.
        Vec3 depart = c.add(n.scale(0.05));

        // Un jet en éventail, renvoyé vers le joueur, hors de la face et vers le haut.
        for (int k = 0; k < 8; k++) {
            double force = 0.06 + hasard.nextDouble() * 0.12;
            Vec3 v = regard.scale(-force * 0.5)
                    .add(n.scale(0.03 + hasard.nextDouble() * 0.06))
                    .add(haut.scale(0.08 + hasard.nextDouble() * 0.22))
                    .add(droite.scale((hasard.nextDouble() - 0.5) * 0.36));
            monde.addParticle(
                    hasard.nextInt(3) == 0 ? Marbres.GOUTTE_LAITEUSE.get() : Marbres.GOUTTE.get(),
                    depart.x,
                    depart.y + (hasard.nextDouble() - 0.5) * 0.06,
                    depart.z,
                    v.x, v.y, v.z);
        }

        // Une fois sur deux, une éclaboussure.
        if (hasard.nextInt(2) == 0) {
            monde.addParticle(ParticleTypes.SPLASH,
                    depart.x, depart.y, depart.z,
                    0.0, 0.08 + hasard.nextDouble() * 0.1, 0.0);
        }

        // Sur une face verticale, une goutte coule parfois le long du bloc.
        if (face.getAxis().isHorizontal() && hasard.nextInt(2) == 0) {
            Vec3 cote = droite.scale((hasard.nextDouble() - 0.5) * 0.5);
            monde.addParticle(Marbres.GOUTTE.get(),
                    depart.x + cote.x, depart.y - 0.08, depart.z + cote.z,
                    0.0, -0.02, 0.0);
        }
    }

    /**
     * Gouttes au bout de la lame, plus fréquentes pendant une coupe ou quand la
     * scie tourne ; une scie qui tourne projette parfois une goutte alentour.
     */
    private static void egoutter(ClientLevel monde, Player joueur, ItemStack scie, RandomSource hasard, long maintenant) {
        // Ce joueur coupe-t-il un bloc en ce moment ?
        boolean enCoupe = false;
        for (Long2IntMap.Entry entree : QUI.long2IntEntrySet()) {
            if (entree.getIntValue() == joueur.getId()) {
                enCoupe = true;
                break;
            }
        }
        int cadence = enCoupe ? 2 : (ScieItem.tourne(scie) ? 3 : 7);
        if ((maintenant + joueur.getId()) % cadence != 0) {
            return;
        }

        Vec3 bout = PointsDeLaScie.lame(joueur, 1.0F);

        // Le fil d'eau tombe droit sous le bout de la lame.
        double ecart = 0.04;
        monde.addParticle(Marbres.GOUTTE.get(),
                bout.x + (hasard.nextDouble() - 0.5) * ecart,
                bout.y,
                bout.z + (hasard.nextDouble() - 0.5) * ecart,
                0.0,
                -0.01,
                0.0);

        if (ScieItem.tourne(scie) && hasard.nextInt(3) == 0) {
            double angle = hasard.nextDouble() * Math.PI * 2;
            monde.addParticle(Marbres.GOUTTE.get(),
                    bout.x, bout.y, bout.z,
                    Math.cos(angle) * 0.05, 0.02 + hasard.nextDouble() * 0.04, Math.sin(angle) * 0.05);
        }
    }
}
