package com.elraria.client;

import com.elraria.client.renderer.ScieRenderer;
import com.elraria.client.renderer.TuyauRenderer;
import com.elraria.item.MarteauItem;
import com.elraria.item.ScieItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * Événements client : gâchette de la scie, outils tenus droit, et rendu des tuyaux.
 */
@EventBusSubscriber(modid = "moreblock_marble", value = Dist.CLIENT)
public final class RenduClient {

    private RenduClient() {}

    @SubscribeEvent
    static void aLaGachette(InputEvent.InteractionKeyMappingTriggered evenement) {
        if (!evenement.isAttack()) return;

        Minecraft jeu = Minecraft.getInstance();
        if (jeu.player == null || !(jeu.player.getMainHandItem().getItem() instanceof ScieItem)) return;
        // Sur un bloc, l'attaque suit son cours ; dans le vide, la scie ne frappe pas
        // et le bras ne balance pas.
        if (jeu.hitResult != null && jeu.hitResult.getType() == HitResult.Type.BLOCK) return;

        evenement.setSwingHand(false);
        evenement.setCanceled(true);
    }

    @SubscribeEvent
    static void auTick(ClientTickEvent.Post evenement) {
        ScieRenderer.avancer();

        // Scie et marteau restent tenus droit : pas de balancement du bras.
        Minecraft jeu = Minecraft.getInstance();
        if (jeu.player != null && aBesoinDeTenirLOutilDroit(jeu.player.getMainHandItem())) {
            jeu.player.swinging = false;
            jeu.player.swingTime = 0;
        }

        MoteurDeScie.auTick(jeu);
    }

    private static boolean aBesoinDeTenirLOutilDroit(ItemStack objet) {
        return objet.getItem() instanceof ScieItem || objet.getItem() instanceof MarteauItem;
    }

    @SubscribeEvent
    static void auRendu(RenderLevelStageEvent evenement) {
        if (evenement.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;

        Minecraft jeu = Minecraft.getInstance();
        if (jeu.level == null || jeu.renderBuffers() == null) return;

        TuyauRenderer.dessinerLesTuyaux(
            evenement.getPoseStack(),
            jeu.renderBuffers().bufferSource(),
            evenement.getCamera().getPosition(),
            jeu.level.players(),
            evenement.getPartialTick().getGameTimeDeltaPartialTick(false));

        // Les tuyaux sont dessinés avec le type de rendu des laisses : on vide ce lot tout de suite.
        jeu.renderBuffers().bufferSource().endBatch(RenderType.leash());
    }
}
