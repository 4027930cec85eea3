/*
 * Exercises the portal guns and teleport marks on the server, through real right-clicks and key
 * presses from the client. The helpers place a fresh player at a given X, equip an item and tick
 * so the client sees it, build guns with energy and target X 450, and spawn marks directly aimed
 * at (450, 64, 0). The tests cover energy spending and refusal, projectiles that become marks
 * where they land, and travel to another dimension with a one-time return portal. They also cover
 * ball loading for the Jr, the refill key, the jammer, mark lifetime, random mode, safe landing
 * heights, and a mark's save/load and client sync.
 */
package cn.lanvovik.portal_gun_mod_1785071291;

import static cn.lanvovik.portal_gun_mod_1785071291.component.ModDataComponents.*;
import static cn.lanvovik.portal_gun_mod_1785071291.item.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.lanvovik.portal_gun_mod_1785071291.block.ModBlocks;
import cn.lanvovik.portal_gun_mod_1785071291.client.ModKeyMappings;
import cn.lanvovik.portal_gun_mod_1785071291.entity.ModEntities;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.*;
import cn.lanvovik.portal_gun_mod_1785071291.sound.ModSounds;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import support.Game;

class PortalGunTest {
    static ServerPlayer at(double x) {
        ServerPlayer p = Game.freshPlayer();
        p.teleportTo(x, 64, 0.5);
        return p;
    }

    /**
     * The tick matters because Game.use right-clicks through the client's player, which must
     * already hold the item.
     */
    static void hold(ServerPlayer p, ItemStack s) {
        p.setItemInHand(InteractionHand.MAIN_HAND, s);
        Game.tick(1);
    }

    /**
     * X 450 is set so shots and portals lead to a known target column.
     */
    static ItemStack gun(Item item, int energy) {
        ItemStack s = new ItemStack(item);
        s.set(ENERGY.get(), energy);
        s.set(COORD_X.get(), 450);
        return s;
    }

    static int energy(ServerPlayer p) {
        return p.getMainHandItem().getOrDefault(ENERGY.get(), 0);
    }

    static <T> List<T> all(Level l, Class<T> c) {
        return l.allEntities().stream().filter(c::isInstance).map(c::cast).toList();
    }

    static void alt() {
        Game.press(ModKeyMappings.REFILL_FLUID.get());
    }

    static String msg(ServerPlayer p) {
        return p.messages.get(p.messages.size() - 1).getString();
    }

    /**
     * Placing the mark at the player's own position means the next ticks walk the player into it.
     * The lifetime is counted in ticks.
     */
    static TeleportMarkEntity mark(ServerPlayer p, double x, int dim, int lifetime) {
        TeleportMarkEntity m = new TeleportMarkEntity(ModEntities.TELEPORT_MARK.get(), p.level());
        m.setPos(x, 64, p.getZ());
        m.setTargetCoords(450, 64, 0);
        m.setDimension(dim);
        m.setLifetime(lifetime);
        p.level().addFreshEntity(m);
        return m;
    }

    @Test
    void shotCostsEnergyAndOpensPortalWhereItLands() {
        ServerPlayer p = at(400.5);
        hold(p, gun(PORTAL_GUN.get(), 5));
        // Pitch 90 aims straight down, so the projectile lands near the player's X (400.5). A
        // second use right after neither fires nor spends energy, and the loop waits up to 5 ticks
        // for the projectile to become a mark.
        p.setXRot(90);
        Game.use(p);
        assertEquals(4, energy(p));
        assertEquals(1, all(p.level(), TeleportProjectile.class).size());
        Game.use(p);
        assertEquals(4, energy(p));
        for (int i = 0; i < 5 && all(p.level(), TeleportMarkEntity.class).isEmpty(); i++)
            Game.tick(1);
        TeleportMarkEntity m = all(p.level(), TeleportMarkEntity.class).get(0);
        assertEquals(400.5, m.getX(), 1);
        assertTrue(all(p.level(), TeleportProjectile.class).isEmpty());
    }

    @Test
    void portalSendsToOtherDimensionAndReturnPortalBringsBackOnce() {
        ServerPlayer p = at(400.5);
        hold(p, ItemStack.EMPTY);
        // Dimension 1 sends the player to the Nether, landing at the block centre of the target
        // (450.5, 64, 0.5). The single mark found there is the return portal.
        mark(p, 400.5, 1, 140);
        Game.tick(2);
        p = Game.HOST.serverPlayer();
        assertEquals(Level.NETHER, p.level().dimension());
        assertEquals(new Vec3(450.5, 64, 0.5), p.position());
        assertEquals(1, all(p.level(), TeleportMarkEntity.class).size());
        int t = 0;
        // Counts ticks until the player is back in the overworld. The return must come 38 to 40
        // ticks after arrival, to the original X, and the Nether mark must be gone so it is used
        // only once.
        while (Game.HOST.serverPlayer().level().dimension() == Level.NETHER && t++ < 60)
            Game.tick(1);
        assertTrue(t >= 38 && t <= 40);
        Game.tick(5);
        p = Game.HOST.serverPlayer();
        assertEquals(Level.OVERWORLD, p.level().dimension());
        assertEquals(400.5, p.getX(), 1e-6);
        assertTrue(all(Game.HOST.server.getLevel(Level.NETHER), TeleportMarkEntity.class).isEmpty());
        // With random mode in the Nether, the landing height must stay 64, below the roof.
        mark(p, 400.5, 1, 140).setRandomMode(true);
        Game.tick(2);
        assertEquals(64, Game.HOST.serverPlayer().getY(), "random mode lands under the nether's roof");
    }

    @Test
    void portalGunJrLoadsBallsAndSpendsOneAShot() {
        // Using 30 balls with the Jr in the off hand loads 25 into HAS_BALL and leaves 5. A second
        // use leaves the 5, so loading stops at 25. With hands swapped, firing spends one ball
        // (24) and launches one projectile.
        ItemStack balls = new ItemStack(TELEPORT_BALL.get(), 30);
        ServerPlayer p = at(400.5);
        hold(p, balls);
        p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(PORTAL_GUN_JR.get()));
        Game.tick(1);
        Game.use(p);
        assertEquals(25, p.getOffhandItem().get(HAS_BALL.get()));
        assertEquals(5, p.getMainHandItem().getCount());
        Game.use(p);
        assertEquals(5, p.getMainHandItem().getCount());
        ItemStack jr = p.getOffhandItem();
        p.setItemInHand(InteractionHand.OFF_HAND, p.getMainHandItem());
        p.setItemInHand(InteractionHand.MAIN_HAND, jr);
        Game.tick(1);
        Game.use(p);
        assertEquals(24, p.getMainHandItem().get(HAS_BALL.get()));
        assertEquals(1, all(p.level(), TeleportProjectile.class).size());
    }

    @Test
    void leftAltRefillsWithOneFluid() {
        ServerPlayer p = at(400.5);
        // A gun at 3 energy refills to 20 by spending one of the two fluids in slot 5.
        hold(p, gun(PORTAL_GUN.get(), 3));
        p.getInventory().setItem(5, new ItemStack(TELEPORT_FLUID.get(), 2));
        Game.tick(1);
        alt();
        assertEquals(20, energy(p));
        assertEquals(1, p.getInventory().getItem(5).getCount());
        assertTrue(msg(p).contains("Refilled"));
    }

    @Test
    void refillNeedsTheGunsOwnItemAndCreativeIsFree() {
        ServerPlayer p = at(400.5);
        // The Evil Morty gun takes neither the fluid nor the battery and stays at 0, while the
        // plasma pistol refills to 20 from the battery. A Portal Gun already at 20 does not spend
        // fluid, and in creative the Prime refills without using any.
        hold(p, gun(PORTAL_GUN_EVIL_MORTY.get(), 0));
        p.getInventory().setItem(5, new ItemStack(TELEPORT_FLUID.get()));
        p.getInventory().setItem(6, new ItemStack(BATTERY.get()));
        Game.tick(1);
        alt();
        assertEquals(0, energy(p));
        hold(p, gun(PLASMA_PISTOL.get(), 0));
        alt();
        assertEquals(20, energy(p));
        assertTrue(p.getInventory().getItem(6).isEmpty());
        hold(p, gun(PORTAL_GUN.get(), 20));
        alt();
        assertEquals(1, p.getInventory().getItem(5).getCount());
        p.getAbilities().instabuild = true;
        hold(p, gun(PORTAL_GUN_PRIME.get(), 2));
        alt();
        assertEquals(20, energy(p));
        assertEquals(1, p.getInventory().getItem(5).getCount());
    }

    @Test
    void emptyGunAndJammerRefuseButEvilMortyIgnoresJammer() {
        ServerPlayer p = at(420.5);
        hold(p, gun(PORTAL_GUN_PRIME.get(), 0));
        Game.use(p);
        assertTrue(msg(p).contains("out of energy"));
        // The jammer must be removed at the end because freshPlayer discards entities but leaves
        // blocks in place.
        BlockPos jam = new BlockPos(436, 80, 16);
        p.level().setBlock(jam, ModBlocks.SUB_AETHER_JAMMER.get().defaultBlockState(), 3);
        hold(p, gun(PORTAL_GUN.get(), 5));
        Game.use(p);
        assertEquals(5, energy(p));
        assertTrue(msg(p).contains("jammer"));
        hold(p, gun(PORTAL_GUN_EVIL_MORTY.get(), 5));
        Game.use(p);
        assertEquals(4, energy(p));
        p.level().setBlock(jam, Blocks.AIR.defaultBlockState(), 3);
    }

    @Test
    void portalLifetimeRandomModeAndSafePositions() {
        ServerPlayer p = at(400.5);
        // A lifetime of 3 keeps the mark alive after 2 ticks, removes it on the third, and plays
        // the close sound.
        TeleportMarkEntity m = mark(p, 430.5, 0, 3);
        Game.tick(2);
        assertTrue(m.isAlive());
        Game.tick(1);
        assertFalse(m.isAlive());
        assertTrue(p.level().playedSounds.stream().anyMatch(s -> s.sound() == ModSounds.PORTAL_CLOSE.get()));
        // Random mode in the overworld lands within 10001 of the origin on X, away from the
        // target, at height 64.
        mark(p, 400.5, 0, 140).setRandomMode(true);
        Game.tick(2);
        assertTrue(Math.abs(p.getX()) <= 10001 && p.getX() != 450.5);
        assertEquals(64, p.getY());
        // A target at Y 10 still lands the player at 64.
        mark(p, p.getX(), 0, 140).setTargetCoords(450, 10, 0);
        Game.tick(2);
        assertEquals(new Vec3(450.5, 64, 0.5), p.position());
        // X 400.2 and the last argument 0.7 snap to block centres 400.5 and 0.5. A requested Y of
        // 900 comes back as 318, and -900 comes back as -63.
        assertEquals(new Vec3(400.5, 318, 0.5), TeleportMarkEntity.findPortalSpawnPosition(p.level(), 400.2, 900, 0.7));
        assertEquals(-63, TeleportMarkEntity.findPortalSpawnPosition(p.level(), 400, -900, 0).y);
    }

    @Test
    void markSavesAndLoadsEverything() {
        ServerPlayer p = at(400.5);
        TeleportMarkEntity m = mark(p, 430.5, 2, 90);
        m.setReturnPortal(410, 70, 5, 1);
        m.setEvilMorty(true);
        m.setFacingYaw(45);
        // Saving, discarding and loading into a new mark must reproduce an identical tag. After
        // one tick the client copy shows the flag, the yaw, and 89 of the 90 lifetime ticks.
        CompoundTag tag = m.saveWithoutId(new CompoundTag());
        m.discard();
        TeleportMarkEntity c = new TeleportMarkEntity(ModEntities.TELEPORT_MARK.get(), p.level());
        c.load(tag);
        assertEquals(tag, c.saveWithoutId(new CompoundTag()));
        p.level().addFreshEntity(c);
        Game.tick(1);
        TeleportMarkEntity seen = (TeleportMarkEntity) Game.client().level.getEntity(c.getId());
        assertTrue(seen.isEvilMorty());
        assertEquals(45, seen.getFacingYaw());
        assertEquals(89, seen.getLifetimeRemaining());
    }
}
