/*
 * Opens the implant workbench menu when the block is used and no held item takes the interaction.
 * The menu is built on the server from the player's inventory and titled with the block's name.
 */
package cn.ixvemex.generated.generatedmod;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Opens the implant workbench; the menu itself finds the block again in stillValid.
 */
public final class ImplantWorkbenchBlock extends Block {
    public ImplantWorkbenchBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client only reports success so the hand swings. Opening the menu happens on the
        // server, which sends it to the client.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        // openMenu calls the factory with a fresh container id. The block position is not passed
        // on to the menu.
        player.openMenu(new SimpleMenuProvider((containerId, inventory, p) -> new ImplantWorkbenchMenu(containerId, inventory), getName()));
        return InteractionResult.CONSUME;
    }
}
