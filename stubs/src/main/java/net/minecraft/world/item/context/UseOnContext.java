// Stand-in for Minecraft's net.minecraft.world.item.context.UseOnContext: an item used on a block face.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    protected final BlockHitResult hitResult;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) { this.player = player; this.hand = hand; this.hitResult = hitResult; }

    public BlockPos getClickedPos() { return hitResult.getBlockPos(); }
    /**
     * The hand is read on each call, whereas Minecraft keeps the stack that was held when the
     * context was made.
     */
    public ItemStack getItemInHand() { return player.getItemInHand(hand); }
    @Nullable public Player getPlayer() { return player; }
    public InteractionHand getHand() { return hand; }
    public Level getLevel() { return player.level(); }
    public Direction getHorizontalDirection() { return Direction.fromYRot(player.getYRot()); }
}
