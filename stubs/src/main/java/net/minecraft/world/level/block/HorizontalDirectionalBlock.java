// Stand-in for Minecraft's net.minecraft.world.level.block.HorizontalDirectionalBlock: a block facing one of four ways.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.block.state.properties.*;

public abstract class HorizontalDirectionalBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    protected HorizontalDirectionalBlock(Properties properties) { super(properties); }
    @Override protected abstract MapCodec<? extends HorizontalDirectionalBlock> codec();
}
