/*
 * Tests the surgery table and the implanted shield it grants. start() places an east-facing table
 * at T, stands a fresh player beside it and right-clicks it, so the player lies at the table's
 * lying position. Lying is a player attachment, and the client sees it as a forced SWIMMING pose.
 * The shield blocks damage by spending energy and spawns short-lived ShieldEntity visuals. Death,
 * sneaking, or moving away end the surgery, and rejoining resends the pose. The player is a shared
 * static replaced by start(), and the table block is removed after each test.
 */
package cn.lanvovik.portal_gun_mod_1785071291;

import static cn.lanvovik.portal_gun_mod_1785071291.component.ModAttachments.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.lanvovik.portal_gun_mod_1785071291.block.*;
import cn.lanvovik.portal_gun_mod_1785071291.component.SavedCoordinate;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.ShieldEntity;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.*;
import support.Game;

class SurgeryShieldTest {
    static final BlockPos T = new BlockPos(530, 64, 0);
    static ServerPlayer sp = Game.freshPlayer();

    /**
     * The tick lets the forced pose reach the client before it is checked.
     */
    static void lie() {
        Game.useOn(sp, T);
        Game.tick(1);
    }

    static boolean lying() { return sp.getData(getSurgeryLying().get()); }
    static Pose clientPose() { return Game.client().player.getForcedPose(); }

    static long shields() { return sp.serverLevel().allEntities().stream().filter(ShieldEntity.class::isInstance).count(); }

    static void start() {
        sp = Game.freshPlayer();
        // Facing EAST is what gives the expected yaw of 270 once the player lies down.
        sp.level().setBlock(T, ModBlocks.SURGERY_TABLE.get().defaultBlockState().setValue(SurgeryTableBlock.FACING, Direction.EAST), 3);
        sp.teleportTo(530.5, 64, 2.5);
        lie();
    }

    @AfterEach
    void clear() { sp.level().setBlock(T, Blocks.AIR.defaultBlockState(), 3); }

    @Test
    void tableImplantsBlockingShield() {
        start();
        assertEquals(SurgeryTableBlock.lyingPosition(T), sp.position());
        assertEquals(270f, sp.getYRot());
        assertEquals(Pose.SWIMMING, clientPose());
        // The first hit is blocked (hurt returns false), leaving 19 energy and spawning one shield
        // entity. After 20 ticks the shield entity is gone, and an arrow placed just above the
        // table afterwards leaves energy at 19.
        assertFalse(sp.hurt(sp.damageSources().generic(), 5));
        assertEquals(19, sp.getData(getShieldEnergy().get()));
        assertEquals(1, shields());
        Game.tick(1);
        var b = Game.client().renderBuffers().bufferSource();
        b.drawn.clear();
        Game.client().renderFrame(0, 0, 0);
        assertTrue(b.drawn.containsKey(RenderType.entityCutout(ResourceLocation.withDefaultNamespace("textures/item/shield.png"))));
        Game.tick(20);
        assertEquals(0, shields());
        Arrow a = new Arrow(EntityType.ARROW, sp.level());
        a.setPos(530.5, 65.05, 0.5);
        sp.level().addFreshEntity(a);
        Game.tick(5);
        assertEquals(19, sp.getData(getShieldEnergy().get()));
    }

    @Test
    void deathEndsSurgeryAndLoginResendsPose() {
        start();
        // Zero energy lets 100 damage kill the player. This clears lying and the client pose, and
        // records the death at the table block with dimension 0.
        sp.setData(getShieldEnergy().get(), 0);
        sp.hurt(sp.damageSources().generic(), 100);
        assertFalse(lying());
        assertNull(clientPose());
        assertEquals(new SavedCoordinate("last_death", 530, 64, 0, 0), sp.getData(getLastDeath().get()));
        start();
        // Rejoining under the same name must restore lying and resend the SWIMMING pose.
        Game.HOST.leave(sp);
        sp = Game.HOST.join(sp.getGameProfile().getName());
        assertTrue(lying());
        assertEquals(Pose.SWIMMING, clientPose());
    }

    @Test
    void sneakOrDistanceEndSurgery() {
        start();
        // Sneak is held for a single tick, which is enough to end the surgery.
        Game.sneak(true);
        Game.tick(1);
        Game.sneak(false);
        assertFalse(lying());
        assertNull(clientPose());
        lie();
        // Moving 7 blocks away along X ends the surgery on the next tick.
        sp.teleportTo(537.5, 64, 0.5);
        Game.tick(1);
        assertFalse(lying());
    }

    @Test
    void shieldBoxEnergyAndProjectiles() {
        // With the shield set directly, a zombie at X 2.1 is hurt normally. Once moved to 2.0, it
        // is spared a thrown arrow's damage and the arrow leaves at speed 4. Void damage gets
        // through and costs one energy (2 to 1). Fall damage is refused, but a generic hit of 3
        // lands, for 4 + 3 = 7 health lost, and two shield entities exist.
        sp = Game.freshPlayer();
        sp.setData(getShieldImplanted().get(), true);
        sp.setData(getShieldEnergy().get(), 2);
        Zombie z = new Zombie(EntityType.ZOMBIE, sp.level());
        z.setPos(2.1, 64, 0.5);
        assertTrue(z.hurt(sp.damageSources().generic(), 2));
        z.invulnerableTime = 0;
        z.setPos(2.0, 65, 0.5);
        Arrow a = new Arrow(EntityType.ARROW, sp.level());
        a.setPos(2.0, 66, 3);
        assertFalse(z.hurt(sp.damageSources().thrown(a, null), 2));
        assertEquals(4.0, a.getDeltaMovement().length(), 1e-6);
        assertTrue(sp.hurt(sp.damageSources().fellOutOfWorld(), 4));
        assertEquals(1, sp.getData(getShieldEnergy().get()));
        sp.invulnerableTime = 0;
        assertFalse(sp.hurt(sp.damageSources().fall(), 2));
        assertTrue(sp.hurt(sp.damageSources().generic(), 3));
        assertEquals(sp.getMaxHealth() - 7, sp.getHealth());
        assertEquals(2, shields());
    }
}
