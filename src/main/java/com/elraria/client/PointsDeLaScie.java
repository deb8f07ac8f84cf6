package com.elraria.client;

import com.elraria.eau.Cotes;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Les points d'accroche de la scie : la lame tenue en main et la sortie du
 * réservoir porté au dos.
 */
public final class PointsDeLaScie {

    private static final float DEVANT = 0.78F;
    private static final float A_COTE = 0.4F;
    private static final float DESSOUS = 0.42F;
    private static final double LAME_DEVANT = 0.2;
    private static final double LAME_DESSOUS = 0.45;

    /** Décalages du réservoir porté au dos. */
    public static final class ReservoirDos {
        public static final float HAUT = 0.03125F, DOS = 0.1375F;

        private ReservoirDos() {}
    }

    private PointsDeLaScie() {}

    public static boolean enPremierePersonne(Player joueur) {
        Minecraft jeu = Minecraft.getInstance();
        return joueur == jeu.getCameraEntity() && jeu.options.getCameraType().isFirstPerson();
    }

    public static Vec3 lame(Player joueur, float partiel) {
        if (enPremierePersonne(joueur)) {
            Camera camera = Minecraft.getInstance().gameRenderer.getMainCamera();
            Vector3f regard = camera.getLookVector();
            Vector3f haut = camera.getUpVector();
            Vector3f gauche = camera.getLeftVector();
            float cote = joueur.getMainArm() == HumanoidArm.RIGHT ? -A_COTE : A_COTE;
            Vec3 oeil = camera.getPosition();
            return oeil.add(
                regard.x() * DEVANT + gauche.x() * cote - haut.x() * DESSOUS,
                regard.y() * DEVANT + gauche.y() * cote - haut.y() * DESSOUS,
                regard.z() * DEVANT + gauche.z() * cote - haut.z() * DESSOUS);
        }
        // Vu de l'extérieur : un peu devant la main, dans la direction du corps.
        Vec3 main = joueur.getRopeHoldPosition(partiel);
        float lacet = Mth.lerp(partiel, joueur.yBodyRotO, joueur.yBodyRot) * Mth.DEG_TO_RAD;
        Vec3 devant = new Vec3(0, 0, 1).yRot(-lacet);
        // Et un peu plus bas.
        return main.add(devant.scale(LAME_DEVANT)).add(0, -LAME_DESSOUS, 0);
    }

    /** Où le tuyau sort du réservoir, dans le dos du joueur. */
    public static Vec3 sortieDuDos(Player joueur, float partiel) {
        float[] s = Cotes.SORTIE_DOS;
        Vector3f local = new Vector3f(
            s[0], 1.501F + s[1] - ReservoirDos.HAUT,
            s[2] + ReservoirDos.DOS);
        if (joueur.isCrouching()) { local.y -= 0.2F; local.z -= 0.25F; }

        float lacet = Mth.lerp(partiel, joueur.yBodyRotO, joueur.yBodyRot);
        local.rotateY((180.0F - lacet) * Mth.DEG_TO_RAD);

        return joueur.getPosition(partiel).add(local.x(), local.y(), local.z());
    }
}
