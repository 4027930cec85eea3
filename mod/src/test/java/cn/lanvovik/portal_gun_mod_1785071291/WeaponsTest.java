/*
 * Tests the weapons and throwables through client right-clicks and key presses. hold() gives a
 * fresh player a stack of two of an item with set energy and LASER_DAMAGE 10, and spawns a zombie
 * three blocks ahead to take hits. The tests cover laser and plasma costs and damage, the
 * laser-damage key and its wrap, refusal without energy, thrown items that explode or move the
 * thrower, and a placed jammer that stops guns except the Evil Morty one.
 */
package cn.lanvovik.portal_gun_mod_1785071291;

import static cn.lanvovik.portal_gun_mod_1785071291.component.ModDataComponents.*;
import static cn.lanvovik.portal_gun_mod_1785071291.client.ModKeyMappings.*;
import static cn.lanvovik.portal_gun_mod_1785071291.item.ModItems.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import cn.lanvovik.portal_gun_mod_1785071291.block.ModBlocks;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import support.Game;

class WeaponsTest {
    static ServerPlayer sp = Game.freshPlayer();

    static Zombie hold(Item i, int energy) {
        sp = Game.freshPlayer();
        give(i, energy, 10);
        Zombie z = new Zombie(EntityType.ZOMBIE, sp.level());
        z.setPos(0.5, 64, 3);
        sp.level().addFreshEntity(z);
        return z;
    }

    static void give(Item i, int energy, int damage) {
        // A count of 2 lets a thrown item leave one behind for the count checks.
        ItemStack s = new ItemStack(i, 2);
        s.set(ENERGY.get(), energy);
        s.set(LASER_DAMAGE.get(), damage);
        sp.setItemInHand(MAIN_HAND, s);
        Game.tick(1);
    }

    static int en() { return sp.getMainHandItem().get(ENERGY.get()); }
    static int dmg() { return sp.getMainHandItem().get(LASER_DAMAGE.get()); }
    /**
     * Compares the last chat line with the translated text of the key.
     */
    static void msg(String k) { assertEquals(Component.translatable(k).getString(), sp.messages.get(sp.messages.size() - 1).getString()); }

    @Test
    void laserFiresAtCostAndKeyICyclesDamage() {
        // Firing at damage 10 costs 2 energy (20 to 18) and takes 10 health. One key press raises
        // the damage to 15, and the client copy shows 15 too.
        Zombie z = hold(LASER_GUN.get(), 20);
        Game.use(sp);
        Game.tick(3);
        assertEquals(18, en());
        assertEquals(z.getMaxHealth() - 10, z.getHealth());
        Game.press(SET_LASER_DAMAGE.get());
        assertEquals(15, dmg());
        assertEquals(15, Game.client().player.getMainHandItem().get(LASER_DAMAGE.get()));
    }

    @Test
    void plasmaPistolFiresBoltOnEnergy() {
        // The plasma bolt costs 1 energy (3 to 2) and deals 8.
        Zombie z = hold(PLASMA_PISTOL.get(), 3);
        Game.use(sp);
        Game.tick(3);
        assertEquals(2, en());
        assertEquals(z.getMaxHealth() - 8, z.getHealth());
    }

    @Test
    void throwablesExplodeAndMoveThrower() {
        // The thrown anhydride explodes near the zombie and uses one of the two. The zombie is
        // then discarded so the fluid throw only moves the player, who ends past Z 3 and below Y
        // 65.
        Zombie z = hold(PERMANGANIC_ANHYDRIDE.get(), 0);
        Game.use(sp);
        Game.tick(5);
        assertTrue(z.getHealth() < z.getMaxHealth());
        assertEquals(1, sp.getMainHandItem().getCount());
        z.discard();
        give(TELEPORT_FLUID.get(), 0, 0);
        Game.use(sp);
        Game.tick(30);
        assertEquals(1, sp.getMainHandItem().getCount());
        assertTrue(sp.getZ() > 3 && sp.getY() < 65);
    }

    @Test
    void placedJammerStopsGunsButEvilMorty() {
        // hold() is used only to get a fresh player holding the jammer, so its zombie is
        // discarded. The right-click on the block below j places the jammer at j, 16 blocks from
        // the player.
        hold(ModBlocks.SUB_AETHER_JAMMER.get().asItem(), 0).discard();
        sp.teleportTo(500.5, 64, 0.5);
        BlockPos j = new BlockPos(516, 64, 0);
        Game.useOn(sp, j.offset(0, -1, 0));
        give(PORTAL_GUN.get(), 5, 0);
        Game.use(sp);
        assertEquals(5, en());
        msg("block.portal_gun_mod_1785071291.sub_aether_jammer.jammed");
        give(PORTAL_GUN_EVIL_MORTY.get(), 5, 0);
        Game.use(sp);
        assertEquals(4, en());
        sp.level().setBlock(j, Blocks.AIR.defaultBlockState(), 3);
    }

    @Test
    void unpaidShotRefusedAndDamageWrapsAt40() {
        sp = Game.freshPlayer();
        // 35 + 5 gives 40, and 7 energy is refused with no cooldown. The next press wraps to 5,
        // and firing then costs 1. These numbers fit a cost of damage / 5: 10 costs 2, 5 costs 1,
        // and 40 would need 8 of the 7 held.
        give(LASER_GUN.get(), 7, 35);
        Game.press(SET_LASER_DAMAGE.get());
        assertEquals(40, dmg());
        Game.use(sp);
        assertEquals(7, en());
        msg("item.portal_gun_mod_1785071291.laser_gun.no_energy");
        assertFalse(sp.getCooldowns().isOnCooldown(LASER_GUN.get()));
        Game.press(SET_LASER_DAMAGE.get());
        assertEquals(5, dmg());
        Game.use(sp);
        assertEquals(6, en());
        give(PLASMA_PISTOL.get(), 0, 0);
        Game.use(sp);
        msg("item.portal_gun_mod_1785071291.plasma_pistol.no_energy");
    }
}
