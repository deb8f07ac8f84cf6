package com.elraria;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import standin.Loader;

/** Charge le mod une fois, comme le chargeur du jeu (client compris), et prépare mondes et joueurs pour les essais. */
public final class Jeu {

    private Jeu() {
    }

    public static void charger() {
        Loader.load(Marbres::new, "com.elraria", Dist.CLIENT);
    }

    /** Un monde de serveur vide, le mod chargé. */
    public static ServerLevel monde() {
        charger();
        return new ServerLevel(null);
    }

    /** Un joueur posé dans le monde, regardant selon les angles donnés. */
    public static ServerPlayer joueur(ServerLevel monde, double x, double y, double z, float lacet, float tangage) {
        ServerPlayer joueur = new ServerPlayer(monde);
        joueur.setPos(x, y, z);
        joueur.setYRot(lacet);
        joueur.setXRot(tangage);
        monde.addFreshEntity(joueur);
        return joueur;
    }

    /** Le coup porté au centre de la face donnée du bloc. */
    public static BlockHitResult coup(BlockPos ou, Direction face) {
        Vec3 point = new Vec3(ou.getX() + 0.5 + face.getStepX() * 0.5, ou.getY() + 0.5 + face.getStepY() * 0.5,
                ou.getZ() + 0.5 + face.getStepZ() * 0.5);
        return new BlockHitResult(point, face, ou, false);
    }
}
