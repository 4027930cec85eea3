// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour: overridable block behaviour and Properties.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final float explosionResistance;

    protected BlockBehaviour(Properties properties) { this.properties = properties; explosionResistance = properties.explosionResistance; }
    public Properties properties() { return properties; }
    protected abstract MapCodec<? extends Block> codec();
    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return MapCodec.unit(() -> factory.apply(Properties.of())); }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Block.box(0, 0, 0, 16, 16, 16); }
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) { }
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { }

    public static class Properties {
        float explosionResistance;
        boolean canOcclude = true, isAir;

        public static Properties of() { return new Properties(); }
        /**
         * Drops the destroy time and keeps only the resistance clamped at zero, whereas
         * Minecraft's Properties stores both.
         */
        public Properties strength(float destroy, float resistance) { explosionResistance = Math.max(0, resistance); return this; }
        public Properties strength(float both) { return strength(both, both); }
        public Properties noOcclusion() { canOcclude = false; return this; }
        /**
         * Sets nothing here, whereas Minecraft's Properties marks the block as needing the correct
         * tool to drop items.
         */
        public Properties requiresCorrectToolForDrops() { return this; }
        public Properties air() { isAir = true; return this; }
    }
}
