/*
 * Checks what fitted implants and the drone do at runtime: flight, attack damage, laser bursts,
 * drone following and targeting, and what survives respawn or logout. The field p holds the player
 * under test. install replaces p with a fresh player, and put edits one slot of that player's
 * stored implants, so install must come before put.
 */
package cn.ixvemex.generated.generatedmod;

import static cn.ixvemex.generated.generatedmod.GeneratedMod.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.registries.DeferredItem;
import org.junit.jupiter.api.Test;
import support.Game;

class ImplantAbilitiesTest {
    ServerPlayer p;

    void put(ImplantSlotType s, Item i) {
        SimpleContainer c = ImplantData.loadImplants(p);
        c.setItem(s.ordinal(), i == null ? ItemStack.EMPTY : new ItemStack(i));
        ImplantData.saveImplants(p, c);
    }

    /**
     * The POWER heart is always added because, as the last test shows, abilities end without
     * power.
     */
    @SafeVarargs
    final void install(DeferredItem<ImplantItem>... items) {
        p = Game.freshPlayer();
        put(ImplantSlotType.POWER, SUPER_BATTERY_HEART.get());
        for (var i : items) put(i.get().slot(), i.get());
    }

    Zombie zombie(double x, double z) {
        Zombie m = EntityType.ZOMBIE.create(p.level());
        m.setPos(x, 64, z);
        p.level().addFreshEntity(m);
        return m;
    }

    /**
     * Equips the drone item, waits a tick, uses it and returns the last DroneEntity in the level's
     * list; it throws if none was spawned.
     */
    DroneEntity drone() {
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(DRONE.get()));
        Game.tick(1);
        Game.use(p);
        return p.level().allEntities().stream().filter(e -> e instanceof DroneEntity).map(e -> (DroneEntity) e)
                .reduce((a, b) -> b).orElseThrow();
    }

    /**
     * Clears the recorded draws first, so the result reflects only this frame's use of the
     * lightning render type.
     */
    boolean beamDrawn() {
        var buf = Game.client().renderBuffers().bufferSource();
        buf.drawn.clear();
        Game.client().renderFrame(0, 0, 0);
        return buf.drawn.containsKey(RenderType.lightning());
    }

    @Test
    void respawnKeepsImplantsAndSettingsAndLogoutDropsManagerState() {
        install(LEG_THRUSTERS);
        DefenseSettings s = new DefenseSettings();
        s.enabled = true;
        s.save(p);
        // Starting surgery puts the player on a table before death, so the respawned copy can be
        // checked to no longer be lying.
        ImplantData.beginSurgery(p, new BlockPos(300, 64, 0));
        p.hurt(p.damageSources().generic(), 1000);
        assertTrue(p.isDeadOrDying());
        ServerPlayer n = Game.HOST.server.getPlayerList().respawn(p, false, Entity.RemovalReason.KILLED);
        assertTrue(ImplantData.hasImplant(n, ImplantSlotType.LEG));
        assertTrue(DefenseSettings.load(n).enabled);
        assertFalse(ImplantData.isLying(n));
        p = n;
        put(ImplantSlotType.ARM, BLADE_ARM.get());
        Game.tick(1);
        assertTrue(p.getAbilities().mayfly);
        // With leg thrusters and the blade arm, the respawned player flies and hits for 7; logging
        // out turns flight off and restores damage 1.
        assertEquals(7, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
        Game.HOST.leave(p);
        assertFalse(p.getAbilities().mayfly);
        assertEquals(1, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Test
    void droneFollowsOwnerAndFiresAtWhatTheOwnerAttacks() {
        p = Game.freshPlayer();
        DroneEntity d = drone();
        assertTrue(p.getMainHandItem().isEmpty());
        Game.tick(40);
        assertTrue(d.position().distanceTo(p.position().add(0, 3.8, 0)) < 1.6);
        Zombie z = zombie(4.5, 4.5);
        p.attack(z);
        float h = z.getHealth();
        Game.tick(21);
        // Within 21 ticks of the owner's attack, the drone fires exactly once, taking 4 health and
        // playing its laser sound.
        assertEquals(h - 4, z.getHealth(), 1e-3);
        assertTrue(p.level().playedSounds.stream().anyMatch(s -> s.sound() == DRONE_LASER_FIRE_SOUND.get()));
    }

    @Test
    void dronesTakeTheOwnersAttackerButNeverTheOwnerOrItsDrones() {
        p = Game.freshPlayer();
        DroneEntity d = drone(), e = drone();
        // Neither self-inflicted damage nor the owner hitting its own drone may become the drone's
        // target; after 11 ticks, a zombie's mob attack does.
        p.hurt(p.damageSources().playerAttack(p), 1);
        p.attack(e);
        assertNull(d.getTarget());
        Game.tick(11);
        Zombie z = zombie(4.5, 4.5);
        p.hurt(p.damageSources().mobAttack(z), 1);
        assertSame(z, d.getTarget());
    }

    @Test
    void laserEyeBurnsTheLookedAtHostileMob() {
        install(LASER_EYE);
        Zombie z = zombie(0.5, 5.5);
        float h = z.getHealth();
        Game.tick(1);
        assertEquals(h - 4, z.getHealth(), 1e-3);
        assertTrue(beamDrawn());
    }

    @Test
    void laserRepeatsEveryTenTicksAndItsBeamEndsAtOnce() {
        install(LASER_EYE);
        Zombie z = zombie(0.5, 5.5);
        float h = z.getHealth();
        // Over 11 ticks two shots land, 4 each, for 8 in total; turning to yaw 180 then ends the
        // beam in the next frame.
        Game.tick(11);
        assertEquals(h - 8, z.getHealth(), 1e-3);
        p.setYRot(180);
        Game.tick(1);
        assertFalse(beamDrawn());
    }

    @Test
    void thrustersPalmCannonAndBladeArm() {
        install(LEG_THRUSTERS, PALM_CANNON);
        Game.tick(1);
        assertTrue(p.getAbilities().mayfly);
        // The palm cannon's armed flag is read from the client player's persistent data, not from
        // the server player's.
        assertTrue(Game.client().player.getPersistentData().getBoolean(PalmCannonManager.ARMED_KEY));
        // Putting the blade arm in the ARM slot and emptying LEG must clear the armed flag and
        // flight, and raise damage to 7.
        put(ImplantSlotType.ARM, BLADE_ARM.get());
        put(ImplantSlotType.LEG, null);
        Game.tick(1);
        assertFalse(p.getAbilities().mayfly);
        assertFalse(Game.client().player.getPersistentData().getBoolean(PalmCannonManager.ARMED_KEY));
        assertEquals(7, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Test
    void abilitiesEndWithAHeldItemOrWithoutPower() {
        install(LEG_THRUSTERS, BLADE_ARM);
        // Any held item, here an arrow, suspends the blade arm, leaving attack damage at its base
        // of 1.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.ARROW));
        Game.tick(1);
        assertEquals(1, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        put(ImplantSlotType.POWER, null);
        Game.tick(1);
        assertFalse(p.getAbilities().mayfly);
        assertEquals(1, p.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }
}
