// Stand-in for NeoForge's InputEvent: the attack/use key actions, cancellable.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.*;

public abstract class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final InteractionHand hand;
        private boolean swingHand = true;

        /**
         * Drops button and key mapping, which NeoForge keeps for isAttack and getKeyMapping.
         */
        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) { this.hand = hand; }

        public void setSwingHand(boolean value) { swingHand = value; }
        public boolean shouldSwingHand() { return swingHand; }
        public InteractionHand getHand() { return hand; }
    }
}
