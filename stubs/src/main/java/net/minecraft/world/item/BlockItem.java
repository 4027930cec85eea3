// Stand-in for Minecraft's net.minecraft.world.item.BlockItem: an item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }
    public Block getBlock() { return block; }

    @Override public InteractionResult useOn(UseOnContext c) {
        BlockPlaceContext context = new BlockPlaceContext(c);
        BlockState state = context.canPlace() ? block.getStateForPlacement(context) : null;
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // Minecraft's placement also checks collision, applies block entity data from the stack,
        // plays the place sound and fires a game event; none of that happens here.
        if (state == null || !level.setBlock(pos, state, 11)) return InteractionResult.FAIL;
        block.setPlacedBy(level, pos, state, context.getPlayer(), context.getItemInHand());
        context.getItemInHand().consume(1, context.getPlayer());
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
    @Override public String getDescriptionId() { return block.getDescriptionId(); }
}
