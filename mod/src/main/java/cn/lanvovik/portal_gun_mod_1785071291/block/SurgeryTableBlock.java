package cn.lanvovik.portal_gun_mod_1785071291.block;

import cn.lanvovik.portal_gun_mod_1785071291.component.ModAttachments;
import cn.lanvovik.portal_gun_mod_1785071291.network.payload.SyncSurgeryLyingPayload;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 手术台 — 躺上去即植入护盾并充满护盾能量；再次使用或潜行起身。
 * SurgeryEvents keeps the lying player pinned each tick and ends the surgery when needed.
 */
public class SurgeryTableBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * A lie-down refills the shield to this many blocked hits.
     */
    private static final int SHIELD_ENERGY = 20;

    /**
     * The table top is 9 pixels high, where lyingPosition puts the player.
     */
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 9, 16);

    public SurgeryTableBlock(Properties properties) {
        super(properties);
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces the player who places it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    /**
     * Server only. Lying down sets every attachment at once and tells the client to take the pose;
     * the position itself is applied by SurgeryEvents on the next player tick.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide) {
            if (player.getData(ModAttachments.getSurgeryLying().get())) {
                stopSurgery(player);
            } else {
                player.setData(ModAttachments.getSurgeryLying().get(), true);
                player.setData(ModAttachments.getSurgeryTablePos().get(), pos.immutable());
                player.setData(ModAttachments.getShieldImplanted().get(), true);
                player.setData(ModAttachments.getShieldEnergy().get(), SHIELD_ENERGY);
                if (player instanceof ServerPlayer serverPlayer) {
                    PacketDistributor.sendToPlayer(serverPlayer, new SyncSurgeryLyingPayload(true));
                }
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Ends a surgery: not lying, no table, normal pose on both sides. The implant stays.
     */
    public static void stopSurgery(Player player) {
        player.setData(ModAttachments.getSurgeryLying().get(), false);
        player.removeData(ModAttachments.getSurgeryTablePos().get());
        player.setForcedPose(null);
        if (player instanceof ServerPlayer serverPlayer) {
            PacketDistributor.sendToPlayer(serverPlayer, new SyncSurgeryLyingPayload(false));
        }
    }

    /**
     * Centre of the table top, 9 pixels above the block's base.
     */
    public static Vec3 lyingPosition(BlockPos pos) {
        return new Vec3(pos.getX() + 0.5, pos.getY() + 0.5625, pos.getZ() + 0.5);
    }
}
