package cn.ixvemex.generated.generatedmod;

import java.util.Optional;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The player lies on top of this full block for surgery. OCCUPIED marks a table in use and
 * SCAN_PHASE is the scanner step that CommonEvents advances while someone lies on it.
 */
public final class SurgicalTableBlock extends HorizontalDirectionalBlock {
    public static final BooleanProperty OCCUPIED = BooleanProperty.create("occupied");
    public static final IntegerProperty SCAN_PHASE = IntegerProperty.create("scan_phase", 0, 3);
    private static final MapCodec<SurgicalTableBlock> CODEC = simpleCodec(SurgicalTableBlock::new);

    public SurgicalTableBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH)
                .setValue(OCCUPIED, false).setValue(SCAN_PHASE, 0));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, OCCUPIED, SCAN_PHASE);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }
        // A click within the 8-tick lock after lying down is swallowed.
        if (ImplantData.isTableInteractionLocked(player)) {
            return InteractionResult.CONSUME;
        }
        if (ImplantData.isLying(player)) {
            // Only the table the player lies on reopens the menu.
            Optional<BlockPos> tablePos = ImplantData.tablePos(player);
            if (tablePos.isPresent() && tablePos.get().equals(pos)) {
                openImplantMenu(player);
            }
            return InteractionResult.CONSUME;
        }
        if (state.getValue(OCCUPIED)) {
            return InteractionResult.CONSUME;
        }
        ImplantData.beginSurgery(player, pos);
        setOccupied(level, pos, true, 0);
        maintainLyingPose(player, pos);
        openImplantMenu(player);
        return InteractionResult.CONSUME;
    }

    private void openImplantMenu(Player player) {
        player.openMenu(new SimpleMenuProvider((containerId, inventory, p) -> new ImplantMenu(containerId, inventory), getName()));
    }

    /**
     * Feet within 1.0 block of the table centre horizontally, and from the table's y up to 1.5
     * above it.
     */
    public static boolean isOnSurgicalTable(Player player, BlockPos pos) {
        double dx = player.getX() - (pos.getX() + 0.5D);
        double dz = player.getZ() - (pos.getZ() + 0.5D);
        return dx * dx + dz * dz <= 1.0D && player.getY() >= pos.getY() && player.getY() <= pos.getY() + 1.5D;
    }

    /**
     * Pins the player at the top centre, lying (SWIMMING pose) and still. The position is only
     * reset when it drifted, so a still player is not teleported every tick.
     */
    public static void maintainLyingPose(Player player, BlockPos pos) {
        Vec3 top = new Vec3(pos.getX() + 0.5D, pos.getY() + 1.0D, pos.getZ() + 0.5D);
        if (player.position().distanceToSqr(top) > 1.0E-4D) {
            player.teleportTo(top.x, top.y, top.z);
        }
        player.setForcedPose(Pose.SWIMMING);
        player.setDeltaMovement(Vec3.ZERO);
    }

    public static void setOccupied(Level level, BlockPos pos, boolean occupied, int phase) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof SurgicalTableBlock) {
            level.setBlock(pos, state.setValue(OCCUPIED, occupied).setValue(SCAN_PHASE, phase), Block.UPDATE_ALL);
        }
    }

    /**
     * Ends the surgery: the table position is read before endSurgery clears it. With standUp the
     * player is set on top of the table.
     */
    public static void releasePlayer(Player player, boolean standUp) {
        BlockPos pos = ImplantData.tablePos(player).orElse(null);
        ImplantData.endSurgery(player);
        player.setForcedPose(null);
        if (player.containerMenu instanceof ImplantMenu) {
            player.closeContainer();
        }
        if (pos != null && player.level().getBlockState(pos).getBlock() instanceof SurgicalTableBlock) {
            setOccupied(player.level(), pos, false, 0);
            if (standUp) {
                player.teleportTo(pos.getX() + 0.5D, pos.getY() + 1.0D, pos.getZ() + 0.5D);
            }
        }
    }
}
