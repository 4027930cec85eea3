// Stand-in for NeoForge's PlayerInteractEvent: a player's clicks on entities, blocks and with items; each can be cancelled.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent implements ICancellableEvent {
    protected PlayerInteractEvent(Player player) { super(player); }

    public static class EntityInteract extends PlayerInteractEvent {
        /**
         * Hand and target are dropped; NeoForge offers getHand() and getTarget().
         */
        public EntityInteract(Player player, InteractionHand hand, Entity target) { super(player); }
    }
    public static class EntityInteractSpecific extends EntityInteract {
        public EntityInteractSpecific(Player player, InteractionHand hand, Entity target, Vec3 localPos) { super(player, hand, target); }
    }
    public static class RightClickBlock extends PlayerInteractEvent {
        /**
         * Hand, position and hit are dropped; NeoForge offers getHand(), getPos() and getHitVec().
         */
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) { super(player); }
    }
    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, InteractionHand hand) { super(player); }
    }
    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action) { super(player); }
        public enum Action { START, STOP, ABORT, CLIENT_HOLD }
    }
}
