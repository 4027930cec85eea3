// Stand-in for NeoForge's net.neoforged.neoforge.event.level.BlockEvent: block events; BreakEvent before a player breaks one.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.*;

public abstract class BlockEvent extends Event {
    private final LevelAccessor level;
    /**
     * Position and state are dropped; NeoForge offers getPos() and getState().
     */
    protected BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) { this.level = level; }
    public LevelAccessor getLevel() { return level; }

    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;
        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) { super(level, pos, state); this.player = player; }
        public Player getPlayer() { return player; }
    }
}
