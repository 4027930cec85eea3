/*
 * Server-side event handlers for shield implants, surgery-table lying and death records.
 * onIncomingDamage lets an implanted player with shield energy cancel damage to any entity in a
 * small box around them. Each block spends one energy, spawns a bound shield entity and throws
 * incoming projectiles away. onPlayerTick pins a lying player to the table and ends surgery when
 * the table is gone or the player sneaks or strays. Death also ends surgery, a second death
 * handler stores the floored death position, and login resends the lying state.
 */
package cn.lanvovik.portal_gun_mod_1785071291.event;

import cn.lanvovik.portal_gun_mod_1785071291.block.SurgeryTableBlock;
import cn.lanvovik.portal_gun_mod_1785071291.component.ModAttachments;
import cn.lanvovik.portal_gun_mod_1785071291.component.SavedCoordinate;
import cn.lanvovik.portal_gun_mod_1785071291.entity.ModEntities;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.ShieldEntity;
import cn.lanvovik.portal_gun_mod_1785071291.network.payload.SyncSurgeryLyingPayload;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

@EventBusSubscriber(modid = "generated_mod")
public class SurgeryEvents {

    /**
     * 自动发射护盾实体防御：植入护盾的玩家周围保护区域内的实体受到伤害时，
     * 为该玩家生成一个护盾实体进行抵挡（会消耗护盾能量）。
     * <p>
     * 生成时通过 {@link ShieldEntity#bindToOwner} 设置主人与三维偏移。
     */
    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();
        if (target.level().isClientSide()) return;
        if (!(target.level() instanceof ServerLevel level)) return;

        // 排除一切不可防御的伤害来源
        if (event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return;

        // 查找范围内植入护盾的玩家
        ServerPlayer shielder = null;
        // The first implanted player whose box contains the target pays for the block, in the
        // order of level.players(). The target can be that player itself, because a zero offset
        // passes the box check.
        for (ServerPlayer p : level.players()) {
            if (p.getData(ModAttachments.getShieldImplanted().get())
                    && insideProtectionBox(p, target)) {
                shielder = p;
                break;
            }
        }
        if (shielder == null) return;

        // 检查护盾能量
        int energy = shielder.getData(ModAttachments.getShieldEnergy().get());
        // With no energy left, the damage passes through untouched even though the implant is
        // present.
        if (energy <= 0) return;

        // 消耗一格护盾能量
        shielder.setData(ModAttachments.getShieldEnergy().get(), energy - 1);
        shielder.displayClientMessage(Component.translatable(
                "block.portal_gun_mod_1785071291.surgery_table.shield_absorbed"), true);

        // 在玩家周围 1.5 格范围内的随机位置生成护盾实体
        double angle = level.random.nextDouble() * Math.PI * 2;
        // The offset lies on a horizontal ring 0.8 to 1.5 blocks out and 0 to 0.8 up; angle 0 with
        // radius 0.8 gives (0.8, h, 0). The same offset feeds both bindToOwner and the spawn
        // position, so the two agree.
        double radius = 0.8 + level.random.nextDouble() * 0.7;
        double height = level.random.nextDouble() * 0.8;
        Vec3 offset = new Vec3(Math.cos(angle) * radius, height, Math.sin(angle) * radius);
        Vec3 shieldPos = shielder.position().add(offset);
        ShieldEntity shield = new ShieldEntity(ModEntities.SHIELD.get(), level);
        shield.setYRot(level.random.nextFloat() * 360.0F);
        // 绑定主人并设置随机偏移
        shield.bindToOwner(shielder.getUUID(), offset);
        shield.setPos(shieldPos.x, shieldPos.y, shieldPos.z);
        level.addFreshEntity(shield);

        // 粒子特效：在受击者位置显示护盾闪光
        Vec3 hitPos = new Vec3(target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ());
        // Sends 24 light-blue dust particles, spread 0.4 blocks each way around the target's
        // mid-height.
        level.sendParticles(new DustParticleOptions(new Vector3f(0.3F, 0.6F, 1.0F), 1.0F),
                hitPos.x, hitPos.y, hitPos.z, 24, 0.4, 0.4, 0.4, 0.1);

        // 护盾格挡音效
        level.playSound(null, hitPos.x, hitPos.y, hitPos.z,
                SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 1.0F, 1.3F);

        // 将打向受保护实体的投射物“转向”——任意方向抛出，给一点随机性
        if (event.getSource().getDirectEntity() instanceof Projectile projectile) {
            Vec3 away = projectile.position().subtract(hitPos);
            // When the projectile is within 0.01 blocks of the hit point, the outward direction is
            // undefined, so a random one is used.
            if (away.lengthSqr() < 1.0E-4) {
                away = new Vec3(level.random.nextDouble() - 0.5,
                        level.random.nextDouble() - 0.5,
                        level.random.nextDouble() - 0.5);
            }
            // 随机取一个偏移方向，混合至 away 方向，形成任意方向的抛出
            Vec3 jitter = new Vec3(
                    level.random.nextDouble() - 0.5,
                    level.random.nextDouble() - 0.5,
                    level.random.nextDouble() - 0.5);
            // The direction is normalized and mixed with jitter of up to 0.6 per axis. It is then
            // normalized again and scaled to 4 blocks per tick. hasImpulse marks the new velocity
            // for syncing to clients.
            Vec3 thrown = away.normalize().add(jitter.scale(1.2)).normalize().scale(4.0);
            projectile.setDeltaMovement(thrown);
            projectile.hasImpulse = true;
        }

        // Cancelling drops the damage entirely rather than reducing it.
        event.setCanceled(true);
    }

    /**
     * 判断实体是否位于操作者 y-1 到 y+1 层的 3×3 区域内（X、Z 含边界）。
     */
    private static boolean insideProtectionBox(Player operator, Entity entity) {
        // Distances are measured between feet positions: up to 1.5 blocks on X and Z and one block
        // up or down, bounds included. An entity 1.5 east and 1.0 above is inside; at 1.6 east it
        // is not.
        double dx = entity.getX() - operator.getX();
        double dz = entity.getZ() - operator.getZ();
        double dy = entity.getY() - operator.getY();
        return Math.abs(dx) <= 1.5 && Math.abs(dz) <= 1.5
                && dy >= -1.0 && dy <= 1.0;
    }

    /** 玩家躺在手术台上时保持固定位置 */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!player.getData(ModAttachments.getSurgeryLying().get())) return;

        BlockPos tablePos = player.getData(ModAttachments.getSurgeryTablePos().get());

        // 手术台位置缺失或手术台被移除时终止
        if (tablePos == null || !(player.level().getBlockState(tablePos).getBlock() instanceof SurgeryTableBlock)) {
            SurgeryTableBlock.stopSurgery(player);
            return;
        }

        // 潜行或离手术台过远时退出
        if (player.isShiftKeyDown() || player.blockPosition().distSqr(tablePos) > 16.0
                || player.distanceToSqr(Vec3.atCenterOf(tablePos)) > 36.0) {
            // 16 is four blocks between block positions and 36 is six blocks to the table centre;
            // passing either limit also ends surgery.
            SurgeryTableBlock.stopSurgery(player);
            return;
        }

        // Each tick resets facing to the table's FACING with level pitch before moving the player
        // to the lying spot.
        Vec3 pos = SurgeryTableBlock.lyingPosition(tablePos);
        Direction facing = player.level().getBlockState(tablePos).getValue(SurgeryTableBlock.FACING);
        player.setYRot(facing.toYRot());
        player.setXRot(0);

        player.teleportTo(pos.x, pos.y, pos.z);
        // Setting the previous-tick position to the same point leaves no motion to interpolate,
        // and zero velocity stops drift before the next tick.
        player.xo = pos.x;
        player.yo = pos.y;
        player.zo = pos.z;
        player.setDeltaMovement(Vec3.ZERO);
        // The forced swimming pose holds the player flat and is reapplied every tick while lying.
        player.setForcedPose(Pose.SWIMMING);
        player.setOnGround(true);
    }

    /** 玩家死亡时强制终止手术 */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.getData(ModAttachments.getSurgeryLying().get())) {
            SurgeryTableBlock.stopSurgery(player);
        }
    }

    /** 记录玩家最近一次死亡坐标 */
    @SubscribeEvent
    public static void onPlayerDeathRecord(LivingDeathEvent event) {
        // Runs for any player, not only those in surgery, and overwrites the previous record.
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.level().isClientSide()) return;

        int dimId = ModAttachments.dimensionId(player.level().dimension());
        // Flooring rather than casting keeps negative coordinates on the right block: x = -0.5
        // becomes -1, where a cast would give 0.
        int x = (int) Math.floor(player.getX());
        int y = (int) Math.floor(player.getY());
        int z = (int) Math.floor(player.getZ());
        SavedCoordinate death = new SavedCoordinate("last_death", x, y, z, dimId);
        player.setData(ModAttachments.getLastDeath().get(), death);
    }

    /** 登录时同步手术状态以应用 Pose */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only the lying case is sent; a player who is not lying gets no packet.
        if (player.getData(ModAttachments.getSurgeryLying().get())) {
            PacketDistributor.sendToPlayer(player, new SyncSurgeryLyingPayload(true));
        }
    }
}
