/*
 * Shakes the first-person main hand while the player is breaking a block with a MarteauItem, by
 * shifting the render pose stack before the hand is drawn. The offset is a sine of the player's
 * age, so the shake keeps going smoothly across frames.
 */
package com.elraria.client;

import com.elraria.item.MarteauItem;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderHandEvent;

/** Tremblement de la main quand on mine avec un Marteau. */
@EventBusSubscriber(modid = "moreblock_marble", value = Dist.CLIENT)
public final class VibrationDuMarteau {

    private static final float AMPLITUDE = 0.02f;
    private static final float FREQUENCE = 10f; // cycles/s

    private VibrationDuMarteau() {}

    // Avant MarteauEnMain, qui annule l'événement et dessine le marteau dans la pose ainsi secouée.
    @SubscribeEvent(priority = EventPriority.HIGH)
    static void auRendu(RenderHandEvent evenement) {
        Minecraft jeu = Minecraft.getInstance();
        // Without a player or game mode there is nothing to shake, so the handler stops early.
        if (jeu.player == null || jeu.gameMode == null) {
            return;
        }
        if (evenement.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (!(evenement.getItemStack().getItem() instanceof MarteauItem)
                || !jeu.gameMode.isDestroying()) {
            return;
        }

        // Time in seconds: ticks plus the partial tick, divided by 20 ticks per second. For
        // example, tick 25 at partial 0.5 gives 1.275 s.
        float temps = (jeu.player.tickCount
                + jeu.getTimer().getGameTimeDeltaPartialTick(false)) / 20f;
        // At 10 cycles per second, 1.275 s falls three quarters into a cycle, so the sine is -1
        // and the offset is -0.02.
        float tremblement = Mth.sin(temps * FREQUENCE * Mth.TWO_PI) * AMPLITUDE;
        // The hand moves up and down by the full offset and in depth by 40% of it.
        evenement.getPoseStack().translate(0f, tremblement, tremblement * 0.4f);
    }
}
