package cn.lanvovik.portal_gun_mod_1785071291.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * 亚空间防扰仪 — 范围内的传送枪无法开门（恶毒莫蒂的除外）。
 */
public class SubAetherJammerBlock extends Block {
    /**
     * Reach on every axis, so the jammed zone is a 33×33×33 cube around the block.
     */
    private static final int RANGE = 16;

    public SubAetherJammerBlock(Properties properties) {
        super(properties);
    }

    /**
     * True when a jammer stands within RANGE blocks of pos on every axis.
     */
    public static boolean isJammerInRange(Level level, BlockPos pos) {
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-RANGE, -RANGE, -RANGE), pos.offset(RANGE, RANGE, RANGE))) {
            if (level.getBlockState(p).getBlock() instanceof SubAetherJammerBlock) {
                return true;
            }
        }
        return false;
    }
}
