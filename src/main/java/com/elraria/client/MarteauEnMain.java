package com.elraria.client;

import com.elraria.item.MarteauItem;
import com.elraria.item.Moteur;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Le marteau tenu en première personne : rendu à deux mains, coups animés pendant
 * qu'on mine, et secousse de la vue à chaque coup.
 */
@EventBusSubscriber(modid = "moreblock_marble", value = Dist.CLIENT)
public final class MarteauEnMain {

    /** Où le marteau est tenu devant la caméra. */
    private static final Vector3f PRISE = new Vector3f(0.0F, -0.16F, -0.8F);
    /** Inclinaison du marteau vers l'avant, en degrés. */
    private static final float INCLINAISON = 40.0F;
    private static final float ECHELLE = 0.9F;

    /** Où viennent se placer les deux mains sur le modèle. */
    private static final Vector3f MAIN_HAUT = new Vector3f(0.19F, 0.853F, 0.62F);
    private static final Vector3f MAIN_BAS = new Vector3f(0.8F, 0.853F, 0.38F);

    /** Tourne le modèle pour que l'axe entre les deux mains soit horizontal. */
    private static final float REDRESSEMENT
        = (float) Math.atan2(MAIN_BAS.z - MAIN_HAUT.z, MAIN_BAS.x - MAIN_HAUT.x);

    /** Inclinaison du bras autour de l'axe Z. */
    private static final float BALANCEMENT_AU_REPOS = 0.1F;

    /** Cadence en coups par seconde, à froid puis à chaud. */
    private static final float CADENCE_FROIDE = 11.0F;
    private static final float CADENCE_CHAUDE = 15.0F;

    private static final float RECUL = 0.035F;
    /** Cabrage en degrés au plus fort du coup. */
    private static final float CABRAGE = 3.0F;
    /** Force en plus quand le marteau est chaud. */
    private static final float SURCROIT_CHAUD = 0.8F;
    private static final float DE_TRAVERS = 0.018F;
    private static final float SECOUSSE_VUE = 0.35F;
    /** Part des coups ratés en surchauffe. */
    private static final float RATES = 0.4F;
    /** Part du cycle occupée par l'impact. */
    private static final float CHOC = 0.08F;
    private static final float MONTEE = 0.3F;
    private static final float TENUE = 0.55F;

    private static double coups;
    private static double coupsAvant;
    private static float regime;
    private static float regimeAvant;

    private MarteauEnMain() {}

    @SubscribeEvent
    static void auTick(ClientTickEvent.Post evenement) {
        Minecraft jeu = Minecraft.getInstance();
        coupsAvant = coups;
        regimeAvant = regime;
        if (jeu.player == null || jeu.isPaused()) return;
        ItemStack marteau = jeu.player.getMainHandItem();
        if (!(marteau.getItem() instanceof MarteauItem)) {
            // Marteau rangé : le régime retombe aussitôt à zéro.
            regime = 0;
            regimeAvant = 0;
            return;
        }
        // Le régime monte vite quand on pique et retombe doucement sinon.
        boolean pique = pique(jeu, marteau);
        regime = pique ? regime + (1 - regime) * MONTEE : regime * TENUE;
        float chaleur = chaleur(marteau);
        // La cadence monte avec la chaleur : froid 11 coups/s, chaud 15.
        // En surchauffe elle devient irrégulière.
        float cadence = Mth.lerp(chaleur, CADENCE_FROIDE, CADENCE_CHAUDE);
        if (MarteauItem.surchauffe(marteau))
            cadence *= 0.6F + 0.8F * hasard((long) Math.floor(coups), 0);
        coups += cadence / 20.0;
    }

    /** Le marteau pique quand son moteur tourne et qu'on attaque un bloc, sans écran ouvert. */
    private static boolean pique(Minecraft jeu, ItemStack marteau) {
        if (!Moteur.tourne(marteau) || jeu.screen != null || jeu.gameMode == null) return false;
        boolean surUnBloc = jeu.hitResult != null && jeu.hitResult.getType() == HitResult.Type.BLOCK;
        return jeu.gameMode.isDestroying() || surUnBloc && jeu.options.keyAttack.isDown();
    }

    @SubscribeEvent
    static void auRendu(RenderHandEvent evenement) {
        Minecraft jeu = Minecraft.getInstance();
        if (jeu.player == null) return;
        if (!(jeu.player.getMainHandItem().getItem() instanceof MarteauItem)) return;

        // Le marteau se tient à deux mains : on remplace le rendu des deux mains.
        evenement.setCanceled(true);
        if (evenement.getHand() != InteractionHand.MAIN_HAND) return;
        ItemStack marteau = evenement.getItemStack();
        if (!(marteau.getItem() instanceof MarteauItem)) marteau = jeu.player.getMainHandItem();

        float instant = evenement.getPartialTick();
        Coup coup = coup(marteau,
            Mth.lerp(instant, coupsAvant, coups),
            Mth.lerp(instant, regimeAvant, regime));
        // D'abord la pose de l'objet ; les mains se placent ensuite sur ses deux poignées.
        Matrix4f outil = new Matrix4f()
            .translate(
                PRISE.x + coup.travers,
                PRISE.y - evenement.getEquipProgress() * 0.6F,
                PRISE.z)
            .rotateX((INCLINAISON + coup.cabrage) * Mth.DEG_TO_RAD)
            .translate(0, coup.recul, 0)
            .scale(ECHELLE)
            .rotateY(REDRESSEMENT)
            .translate(
                -(MAIN_HAUT.x + MAIN_BAS.x) / 2,
                -(MAIN_HAUT.y + MAIN_BAS.y) / 2,
                -(MAIN_HAUT.z + MAIN_BAS.z) / 2);

        PoseStack pose = evenement.getPoseStack();
        MultiBufferSource tampons = evenement.getMultiBufferSource();
        int lumiere = evenement.getPackedLight();

        pose.pushPose();
        pose.mulPose(outil);
        IClientItemExtensions.of(marteau).getCustomRenderer().renderByItem(
            marteau, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND,
            pose, tampons, lumiere, OverlayTexture.NO_OVERLAY);
        pose.popPose();

        if (!jeu.player.isInvisible()
            && jeu.getEntityRenderDispatcher().getRenderer(jeu.player)
                instanceof PlayerRenderer rendu) {
            bras(pose, tampons, lumiere, jeu.player, rendu,
                outil.transformPosition(new Vector3f(MAIN_BAS)), true);
            bras(pose, tampons, lumiere, jeu.player, rendu,
                outil.transformPosition(new Vector3f(MAIN_HAUT)), false);
        }
    }

    /** Direction de la main vers l'épaule, pour le bras droit. */
    private static final Vector3f VERS_L_EPAULE = new Vector3f(0.35F, -0.85F, 0.4F).normalize();

    /** Rotation du bras sur son propre axe, en degrés. */
    private static final float ROULIS = 0.0F;

    private static void bras(PoseStack pose, MultiBufferSource tampons, int lumiere,
        AbstractClientPlayer joueur, PlayerRenderer rendu, Vector3f point, boolean droite) {
        float cote = droite ? 1 : -1;
        float roulis = cote * BALANCEMENT_AU_REPOS;
        boolean fin = joueur.getSkin().model() == PlayerSkin.Model.SLIM;
        Vector3f axe = new Vector3f(0, -1, 0).rotateZ(roulis);
        Vector3f cible = new Vector3f(cote * VERS_L_EPAULE.x, VERS_L_EPAULE.y, VERS_L_EPAULE.z);

        Vector3f epaule = new Vector3f(-cote * 5, 2, 0).div(16F);
        Vector3f poing = new Vector3f(-cote * (fin ? 0.5F : 1), 8, 0).div(16F)
            .rotateZ(roulis).add(epaule);

        pose.pushPose();
        pose.translate(point.x, point.y, point.z);
        pose.mulPose(new Quaternionf().rotationTo(axe, cible));
        pose.mulPose(new Quaternionf().rotationAxis(cote * ROULIS * Mth.DEG_TO_RAD, axe));
        pose.translate(-poing.x, -poing.y, -poing.z);

        // Le bras est dessiné par le rendu du joueur lui-même, avec sa peau et son modèle.
        if (droite) rendu.renderRightHand(pose, tampons, lumiere, joueur);
        else rendu.renderLeftHand(pose, tampons, lumiere, joueur);
        pose.popPose();
    }

    @SubscribeEvent
    static void aLaCamera(ViewportEvent.ComputeCameraAngles evenement) {
        Minecraft jeu = Minecraft.getInstance();
        if (jeu.player == null || !jeu.options.getCameraType().isFirstPerson()
            || !(jeu.player.getMainHandItem().getItem() instanceof MarteauItem)) return;

        float instant = (float) evenement.getPartialTick();
        double ou = Mth.lerp(instant, coupsAvant, coups);
        Coup coup = coup(jeu.player.getMainHandItem(), ou, Mth.lerp(instant, regimeAvant, regime));
        if (coup.force == 0) return;

        // Chaque coup secoue la vue, penchée d'un côté tiré pour ce coup.
        float cote = hasard((long) Math.floor(ou), 3) * 2 - 1;
        evenement.setPitch(evenement.getPitch() - coup.force * SECOUSSE_VUE);
        evenement.setRoll(evenement.getRoll() + coup.force * SECOUSSE_VUE * cote);
    }

    private record Coup(float force, float recul, float cabrage, float travers) {}

    private static Coup coup(ItemStack marteau, double ou, float regime) {
        if (regime < 0.01F) return new Coup(0, 0, 0, 0);
        long numero = (long) Math.floor(ou);
        float chaleur = chaleur(marteau);
        float force = profil((float) (ou - numero)) * regime * (1 + SURCROIT_CHAUD * chaleur);
        // En surchauffe, une partie des coups ne porte presque pas.
        if (MarteauItem.surchauffe(marteau) && hasard(numero, 1) < RATES) force *= 0.15F;
        float travers = (hasard(numero, 2) * 2 - 1) * DE_TRAVERS * chaleur;
        return new Coup(force, force * RECUL, force * CABRAGE, force * travers);
    }

    /** Montée brève jusqu'à l'impact, puis retombée cubique sur le reste du cycle. */
    private static float profil(float cycle) {
        if (cycle < CHOC) return Mth.sin(cycle / CHOC * Mth.HALF_PI);
        float retour = 1 - (cycle - CHOC) / 0.92F;
        return retour * retour * retour;
    }

    private static float chaleur(ItemStack marteau) {
        return Mth.clamp(MarteauItem.chaleurDe(marteau) / (float) MarteauItem.CHAUFFE_MAX, 0.0F, 1.0F);
    }

    /** Valeur pseudo-aléatoire dans [0, 1), toujours la même pour un coup et un usage donnés. */
    private static float hasard(long coup, int usage) {
        long h = coup * -7046029254386353131L + usage * -4417276706812531889L;
        h ^= h >>> 31;
        h *= -4658895280553007687L;
        h ^= h >>> 29;
        return (h >>> 40) / 16777216.0F;
    }
}
