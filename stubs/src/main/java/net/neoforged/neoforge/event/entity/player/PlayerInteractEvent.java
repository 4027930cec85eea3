// Stand-in for NeoForge's PlayerInteractEvent: a player's clicks on entities, blocks and with items; each can be cancelled.
package net.neoforged.neoforge.event.entity.player;

import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent implements ICancellableEvent {
    private final InteractionHand hand;
    private final BlockPos pos;
    @Nullable private final Direction face;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, @Nullable Direction face) { super(player); this.hand = hand; this.pos = pos; this.face = face; }
    public InteractionHand getHand() { return hand; }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;
        public EntityInteract(Player player, InteractionHand hand, Entity target) { super(player, hand, target.blockPosition(), null); this.target = target; }
        public Entity getTarget() { return target; }
    }
    public static class EntityInteractSpecific extends EntityInteract {
        private final Vec3 localPos;
        public EntityInteractSpecific(Player player, InteractionHand hand, Entity target, Vec3 localPos) { super(player, hand, target); this.localPos = localPos; }
    }
    public static class RightClickBlock extends PlayerInteractEvent {
        private final BlockHitResult hitVec;
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) { super(player, hand, pos, hitVec.getDirection()); this.hitVec = hitVec; }
    }
    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, InteractionHand hand) { super(player, hand, player.blockPosition(), null); }
    }
    public static class LeftClickBlock extends PlayerInteractEvent {
        private final Action action;
        public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action) { super(player, InteractionHand.MAIN_HAND, pos, face); this.action = action; }
        public enum Action { START, STOP, ABORT, CLIENT_HOLD }
    }
}
