/*
 * Tests the surgical table block and the implant menu, and supplies helpers that other tests
 * import. table places a table at a given x, and click sends a slot click through the client's
 * game mode. holding gives a fresh player stacks in its first slots, and count sums one item
 * across the main inventory.
 */
package cn.ixvemex.generated.generatedmod;

import static cn.ixvemex.generated.generatedmod.GeneratedMod.*;
import static cn.ixvemex.generated.generatedmod.SurgicalTableBlock.*;
import static net.minecraft.world.inventory.ClickType.*;
import static org.junit.jupiter.api.Assertions.*;
import static support.Game.*;

import cn.ixvemex.generated.generatedmod.client.ImplantScreen;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class SurgeryTest {
    static BlockPos table(ServerPlayer p, int x) {
        BlockPos pos = new BlockPos(x, 64, 0);
        p.level().setBlock(pos, SURGICAL_TABLE.get().defaultBlockState(), 3);
        return pos;
    }

    static BlockState st(ServerPlayer p, BlockPos pos) {
        return p.level().getBlockState(pos);
    }

    /**
     * Clicks use the client menu's container id, so they take the same path as a real player's
     * click.
     */
    static void click(int slot, int button, ClickType type) {
        client().gameMode.handleInventoryMouseClick(client().player.containerMenu.containerId, slot, button, type, client().player);
    }

    /**
     * Each item gets its own slot, starting at 0, with count n; one tick passes before the player
     * is returned.
     */
    static ServerPlayer holding(int n, Item... items) {
        var p = freshPlayer();
        for (int i = 0; i < items.length; i++) p.getInventory().setItem(i, new ItemStack(items[i], n));
        tick(1);
        return p;
    }

    static int count(ServerPlayer p, Item item) {
        return p.getInventory().items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void lieDownScanAndOpenImplantScreen() {
        var p = freshPlayer();
        var pos = table(p, 100);
        useOn(p, pos);
        assertInstanceOf(ImplantScreen.class, client().screen);
        var phases = new HashSet<Integer>();
        // Over 48 ticks the table stays occupied, and its SCAN_PHASE must pass through every value
        // from 0 to 3.
        for (int i = 0; i < 48; i++) {
            tick(1);
            assertTrue(st(p, pos).getValue(OCCUPIED));
            phases.add(st(p, pos).getValue(SCAN_PHASE));
        }
        assertEquals(Set.of(0, 1, 2, 3), phases);
        assertEquals(Pose.SWIMMING, p.getPose());
        assertEquals(100.5, p.getX(), 1e-6);
        assertTrue(client().renderFrame(0, 0, 0).drawnText.contains("Eye"));
        p.level().removeBlock(pos, false);
    }

    @Test
    void lockOtherTableAndOccupiedTable() {
        var p = freshPlayer();
        BlockPos pos = table(p, 101), other = table(p, 103);
        useOn(p, pos);
        p.closeContainer();
        // Seven ticks after closing, using the table again is still refused; after one more tick
        // the other table is refused while the first one reopens.
        tick(7);
        useOn(p, pos);
        assertSame(p.inventoryMenu, p.containerMenu);
        tick(1);
        useOn(p, other);
        assertFalse(st(p, other).getValue(OCCUPIED));
        assertSame(p.inventoryMenu, p.containerMenu);
        useOn(p, pos);
        assertInstanceOf(ImplantMenu.class, p.containerMenu);
        var q = HOST.join("Q");
        // A second player can't lie on a table that someone already occupies.
        useOn(q, pos);
        assertFalse(ImplantData.isLying(q));
        HOST.leave(q);
        p.level().removeBlock(pos, false);
        p.level().removeBlock(other, false);
    }

    @Test
    void sneakLeaveBreakLogoutRelease() {
        var p = freshPlayer();
        var pos = table(p, 105);
        useOn(p, pos);
        // A one-tick sneak gets the player up and resets the block to unoccupied with SCAN_PHASE
        // 0.
        sneak(true);
        tick(1);
        sneak(false);
        assertNull(p.getForcedPose());
        assertEquals(st(p, pos).setValue(OCCUPIED, false).setValue(SCAN_PHASE, 0), st(p, pos));
        useOn(p, pos);
        p.teleportTo(110.5, 64, 5.5);
        tick(1);
        assertSame(p.inventoryMenu, p.containerMenu);
        assertNull(client().screen);
        useOn(p, pos);
        p.level().removeBlock(pos, false);
        tick(1);
        assertFalse(ImplantData.isLying(p));
        table(p, 105);
        useOn(p, pos);
        HOST.leave(p);
        assertFalse(st(p, pos).getValue(OCCUPIED));
        p.level().removeBlock(pos, false);
    }

    @Test
    void installAndRemoveImplant() {
        var p = holding(1, LASER_EYE.get());
        var pos = table(p, 107);
        useOn(p, pos);
        p.level().playedSounds.clear();
        // Shift-clicking the laser eye from slot 37 installs it with an anvil sound;
        // shift-clicking slot 0 takes it back to the inventory.
        click(37, 0, QUICK_MOVE);
        assertTrue(ImplantData.hasImplant(p, ImplantSlotType.EYE));
        assertTrue(p.level().playedSounds.stream().anyMatch(s -> s.sound() == SoundEvents.ANVIL_USE));
        click(0, 0, QUICK_MOVE);
        assertFalse(ImplantData.hasImplant(p, ImplantSlotType.EYE));
        assertEquals(1, count(p, LASER_EYE.get()));
        p.level().removeBlock(pos, false);
    }

    @Test
    void ownSlotOnlySwapAndSaved() {
        var p = holding(1, FIELD_SHIELD.get(), ENERGY_SHIELD.get(), Items.STONE, FIELD_SHIELD.get());
        var pos = table(p, 109);
        useOn(p, pos);
        // The energy shield from slot 38 is refused by menu slot 1 and accepted by slot 2;
        // shift-clicking the field shield then swaps it in and returns the energy shield.
        click(38, 0, PICKUP);
        click(1, 0, PICKUP);
        assertFalse(p.containerMenu.getSlot(1).hasItem());
        click(2, 0, PICKUP);
        click(37, 0, QUICK_MOVE);
        assertTrue(ImplantData.hasImplant(p, ImplantSlotType.CHEST, FIELD_SHIELD.get()));
        assertEquals(1, count(p, ENERGY_SHIELD.get()));
        // The second field shield and the stone find no free slot and stay put; after closing and
        // the 8-tick wait, the installed shield is still shown.
        click(40, 0, QUICK_MOVE);
        assertEquals(1, count(p, FIELD_SHIELD.get()));
        click(39, 0, QUICK_MOVE);
        assertTrue(p.getInventory().getItem(2).is(Items.STONE));
        p.closeContainer();
        tick(8);
        useOn(p, pos);
        assertTrue(p.containerMenu.getSlot(2).getItem().is(FIELD_SHIELD.get()));
        p.level().removeBlock(pos, false);
    }

    @Test
    void effectsEvery100TicksWhilePowered() {
        var p = freshPlayer();
        // Fills slots 0, 5 and 6 of a 10-slot container directly, skipping the menu, then saves it
        // as the implants.
        var c = new SimpleContainer(10);
        c.setItem(0, new ItemStack(LASER_EYE.get()));
        c.setItem(5, new ItemStack(LEG_THRUSTERS.get()));
        c.setItem(6, new ItemStack(SUPER_BATTERY_HEART.get()));
        ImplantData.saveImplants(p, c);
        tick(100);
        assertNotNull(p.getEffect(MobEffects.NIGHT_VISION));
        assertNotNull(p.getEffect(MobEffects.JUMP));
        // Adds 120 exhaustion over 30 ticks, after which the next 100 ticks no longer renew night
        // vision.
        for (int i = 0; i < 3; i++) {
            p.getFoodData().addExhaustion(40);
            tick(10);
        }
        tick(100);
        assertNull(p.getEffect(MobEffects.NIGHT_VISION));
    }
}
