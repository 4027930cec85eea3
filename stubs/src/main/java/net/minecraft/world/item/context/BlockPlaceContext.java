// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext: where a held block would be placed.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext c) {
        super(c.getPlayer(), c.getHand(), c.hitResult);
        // Only air counts as replaceable here, unlike Minecraft, which asks the state's
        // canBeReplaced, so tall grass or water also qualify.
        replaceClicked = getLevel().getBlockState(hitResult.getBlockPos()).isAir();
    }

    @Override public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : hitResult.getBlockPos().relative(hitResult.getDirection()); }
    public boolean canPlace() { return replaceClicked || getLevel().getBlockState(getClickedPos()).isAir(); }
}
