package cn.ixvemex.generated.generatedmod;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Spawns a drone owned by the user where the user looks: at the block hit within 5 blocks, or 5
 * blocks ahead of the eyes. One is used up unless in creative.
 */
final class DroneItem extends Item {
    DroneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide) {
            // Pulled back half a block toward the player, so a block hit does not spawn it inside
            // the block.
            Vec3 pos = player.pick(5.0D, 1.0F, false).getLocation().subtract(player.getLookAngle().scale(0.5D));
            DroneEntity drone = new DroneEntity(GeneratedMod.DRONE_ENTITY.get(), level);
            drone.moveTo(pos.x, pos.y, pos.z, player.getYRot(), 0.0F);
            drone.setOwner(player);
            if (!level.addFreshEntity(drone)) {
                return InteractionResultHolder.fail(stack);
            }
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
