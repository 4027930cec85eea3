/*
 * Tests the energy and field shields and the self-healing engine on players fitted with the
 * DefenseTest helpers. hit clears invulnerability so every call lands, and returns the health lost
 * to a 0.5 hit. sounds counts shield block sounds for before-and-after comparison.
 */
package cn.ixvemex.generated.generatedmod;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import support.Game;

import static cn.ixvemex.generated.generatedmod.DefenseTest.*;

class ShieldAndHealingTest {
    static float hit(ServerPlayer p, DamageSource s) {
        p.invulnerableTime = 0;
        float h = p.getHealth();
        p.hurt(s, 0.5F);
        return h - p.getHealth();
    }

    static long sounds(ServerPlayer p) {
        return p.serverLevel().playedSounds.stream().filter(s -> s.sound() == GeneratedMod.SHIELD_BLOCK_SOUND.get()).count();
    }

    @Test // job 8
    void energyShieldTurnsArrowBackWithEffects() {
        ServerPlayer p = fitted(GeneratedMod.ENERGY_SHIELD);
        var z = zombie(p, -9, -9);
        var a = put(EntityType.ARROW.create(p.level()), p, 0.5, 65, 1.5);
        a.setOwner(z);
        a.setDeltaMovement(0, 0, -1);
        var l = p.serverLevel();
        // Particle and sound counts are taken before the tick, so only the shield's effects are
        // compared.
        int seen = Game.client().level.addedParticles.size(), sent = l.sentParticles.size();
        long s0 = sounds(p);
        Game.tick(1);
        // After one tick the arrow fired by the zombie must have done no harm, now belong to the
        // player and be moving away from the player's centre.
        assertEquals(20, p.getHealth());
        assertSame(p, a.getOwner());
        assertEquals(s0 + 1, sounds(p));
        assertTrue(l.sentParticles.size() > sent && Game.client().level.addedParticles.size() > seen);
        assertTrue(a.position().subtract(p.getBoundingBox().getCenter()).dot(a.getDeltaMovement()) > 0);
    }

    @Test
    void shieldBlocksOnlyAttackKindsAndNeedsPower() {
        ServerPlayer p = fitted(GeneratedMod.ENERGY_SHIELD);
        var d = p.damageSources();
        var z = zombie(p, 3, 0);
        // Fall, fire, mob and explosion damage are blocked fully; generic, magic and starvation
        // damage pass through.
        for (DamageSource s : new DamageSource[] {d.fall(), d.onFire(), d.mobAttack(z), d.explosion(null, null)})
            assertEquals(0, hit(p, s));
        for (DamageSource s : new DamageSource[] {d.generic(), d.magic(), d.starve()})
            assertEquals(0.5, hit(p, s));
        // Removing the power entry from the stored implants turns the shield off.
        p.getPersistentData().getCompound(ImplantData.IMPLANTS_KEY).remove("power");
        assertEquals(0.5, hit(p, d.mobAttack(z)));
    }

    @Test
    void fieldEffectAtMostEveryEightTicks() {
        ServerPlayer p = fitted(GeneratedMod.FIELD_SHIELD);
        var src = p.damageSources().fall();
        long s0 = sounds(p);
        // Each hit plays the sound, but a second hit 7 ticks later sends no particles; one more
        // tick, 8 in all, allows them again.
        hit(p, src);
        int sent = p.serverLevel().sentParticles.size();
        Game.tick(7);
        hit(p, src);
        assertEquals(sent, p.serverLevel().sentParticles.size());
        assertEquals(s0 + 2, sounds(p));
        Game.tick(1);
        hit(p, src);
        assertTrue(p.serverLevel().sentParticles.size() > sent);
    }

    @Test // job 9
    void lethalHitDownsWithHudThenFullHealAt60() {
        ServerPlayer p = fitted(GeneratedMod.SELF_HEALING_ENGINE);
        // Lethal damage with the engine fitted leaves the player alive and downed.
        p.hurt(p.damageSources().generic(), 100);
        assertTrue(p.isAlive() && SelfHealingManager.isDowned(p));
        assertTrue(shows("Recovering in 3.0 s"));
        // The countdown survives a relog: after 20 of 60 ticks it shows 2.0 s, and recovery lands
        // exactly at tick 60 (20 plus 39 plus 1) with full health and regeneration.
        Game.tick(20);
        Game.HOST.leave(p);
        p = Game.HOST.join(p.getGameProfile().getName());
        assertTrue(shows("Recovering in 2.0 s"));
        Game.tick(39);
        assertTrue(SelfHealingManager.isDowned(p));
        Game.tick(1);
        assertTrue(!SelfHealingManager.isDowned(p) && p.getHealth() == 20);
        assertNotNull(p.getEffect(MobEffects.REGENERATION));
    }

    @Test
    void burstComes60TicksAfterLastHit() {
        ServerPlayer p = fitted(GeneratedMod.SELF_HEALING_ENGINE);
        hit(p, p.damageSources().generic());
        Game.tick(30);
        // A second hit at tick 30 restarts the wait, so the regeneration burst, with amplifier
        // 255, arrives 60 ticks after that hit and not before.
        hit(p, p.damageSources().generic());
        Game.tick(59);
        assertNull(p.getEffect(MobEffects.REGENERATION));
        Game.tick(1);
        assertEquals(255, p.getEffect(MobEffects.REGENERATION).getAmplifier());
    }

    @Test
    void downedPlayerCannotActMoveOrHeal() {
        ServerPlayer p = fitted(GeneratedMod.SELF_HEALING_ENGINE);
        var z = zombie(p, 1.5, 0.5);
        p.hurt(p.damageSources().generic(), 100);
        // While downed, using the drone, attacking, healing and taking damage all do nothing:
        // health stays at 1 and a moveTo is pulled back to x 0.5.
        Game.tick(1);
        p.getInventory().setItem(0, new ItemStack(GeneratedMod.DRONE.get()));
        Game.tick(1);
        Game.use(p);
        p.attack(z);
        p.heal(5);
        assertEquals(0, hit(p, p.damageSources().generic()));
        p.moveTo(4, 64, 0.5);
        Game.tick(1);
        assertTrue(p.getHealth() == 1 && z.getHealth() == 20);
        assertEquals(0.5, p.getX(), 0.03);
        assertEquals(1, p.getMainHandItem().getCount());
    }
}
