// Stand-in for NeoForge 21.1: input events on the game bus.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final int button;
        private final KeyMapping keyMapping;
        private final InteractionHand hand;
        private boolean swingHand = true;
        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) { this.button = button; this.keyMapping = keyMapping; this.hand = hand; }
        /**
         * Only the attack test is here; NeoForge also has isUseItem, isPickBlock and
         * getKeyMapping.
         */
        public boolean isAttack() { return button == 0; }
        public InteractionHand getHand() { return hand; }
        public void setSwingHand(boolean swing) { swingHand = swing; }
        public boolean shouldSwingHand() { return swingHand; }
    }
}
