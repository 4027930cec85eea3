// Stand-in for NeoForge's PlayerEvent and its player lifecycle events (clone, login/out, respawn, tracking, dig speed, dimension).
package net.neoforged.neoforge.event.entity.player;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class PlayerEvent extends LivingEvent {
    public PlayerEvent(Player player) { super(player); }
    @Override public Player getEntity() { return (Player) super.getEntity(); }

    public static class Clone extends PlayerEvent {
        private final Player original;
        /**
         * wasDeath is dropped; NeoForge keeps it and offers isWasDeath().
         */
        public Clone(Player newPlayer, Player oldPlayer, boolean wasDeath) { super(newPlayer); original = oldPlayer; }
        public Player getOriginal() { return original; }
    }
    public static class PlayerLoggedInEvent extends PlayerEvent { public PlayerLoggedInEvent(Player player) { super(player); } }
    public static class PlayerLoggedOutEvent extends PlayerEvent { public PlayerLoggedOutEvent(Player player) { super(player); } }
    /**
     * endConquered is dropped; NeoForge offers isEndConquered().
     */
    public static class PlayerRespawnEvent extends PlayerEvent { public PlayerRespawnEvent(Player player, boolean endConquered) { super(player); } }
    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        private final ResourceKey<Level> from, to;
        public PlayerChangedDimensionEvent(Player player, ResourceKey<Level> from, ResourceKey<Level> to) { super(player); this.from = from; this.to = to; }
        public ResourceKey<Level> getFrom() { return from; }
        public ResourceKey<Level> getTo() { return to; }
    }
    public static class StartTracking extends PlayerEvent {
        private final Entity target;
        public StartTracking(Player player, Entity target) { super(player); this.target = target; }
        public Entity getTarget() { return target; }
    }
    public static class BreakSpeed extends PlayerEvent implements ICancellableEvent {
        private float newSpeed;
        /**
         * State, position and original speed are dropped, and there is no getNewSpeed, unlike
         * NeoForge.
         */
        public BreakSpeed(Player player, BlockState state, float original, @Nullable BlockPos pos) { super(player); newSpeed = original; }
        public void setNewSpeed(float speed) { newSpeed = speed; }
    }
}
