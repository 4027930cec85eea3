/*
 * Tests the projectile controller implant: holding the static HOLD key freezes nearby projectiles,
 * releasing the key or leaving drops them, and the absorb gun stores and fires them. held builds
 * the common setup of a fresh powered player and a caught arrow. Because HOLD is static, up
 * releases it after every test.
 */
package cn.ixvemex.generated.generatedmod;

import static cn.ixvemex.generated.generatedmod.GeneratedMod.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.ixvemex.generated.generatedmod.client.*;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import support.Game;

class ProjectileControlTest {
    ServerPlayer p;

    /**
     * The arrow starts at x 8.5 and is shot toward -x at speed 1.5; six ticks pass so it is caught
     * before the test goes on, and pickup decides whether a release leaves an item.
     */
    Arrow held(boolean pickup) {
        p = Game.freshPlayer();
        install();
        ProjectileControlClient.HOLD.setDown(true);
        Arrow a = EntityType.ARROW.create(p.level());
        if (pickup) a.pickup = AbstractArrow.Pickup.ALLOWED;
        a.setPos(8.5, 65.5, 0.5);
        a.shoot(-1, 0, 0, 1.5F, 0);
        p.level().addFreshEntity(a);
        Game.tick(6);
        return a;
    }

    void install() {
        SimpleContainer c = ImplantData.loadImplants(p);
        for (ImplantItem i : new ImplantItem[] {PROJECTILE_CONTROLLER.get(), SUPER_BATTERY_HEART.get()})
            c.setItem(i.slot().ordinal(), new ItemStack(i));
        ImplantData.saveImplants(p, c);
    }

    /**
     * Counts arrow item entities below y 64.1, that is, arrows that came down as drops.
     */
    long drops() {
        return p.level().allEntities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().is(Items.ARROW)
                && i.getY() < 64.1).count();
    }

    /**
     * Joins the frame's strings with | so that contains can match part of a HUD line.
     */
    String hud() {
        return String.join("|", Game.client().renderFrame(0, 0, 0).drawnText);
    }

    @AfterEach
    void up() {
        ProjectileControlClient.HOLD.setDown(false);
    }

    @Test
    void holdingRHoldsProjectilesAndReleaseDropsThem() {
        Arrow a = held(true);
        var at = a.position();
        Game.tick(3);
        // Across three more ticks the arrow must keep its exact position while the HUD counts it
        // and lines are drawn.
        assertEquals(ProjectileControlManager.HELD, ProjectileControlManager.mode(a));
        assertEquals(at, a.position());
        var buf = Game.client().renderBuffers().bufferSource();
        buf.drawn.clear();
        assertTrue(hud().contains("Held projectiles: 1"));
        assertTrue(buf.drawn.containsKey(RenderType.lines()));
        var sound = (ProjectileControlSound) Game.client().getSoundManager().played.stream()
                .filter(s -> s instanceof ProjectileControlSound).reduce((x, y) -> y).orElseThrow();
        ProjectileControlClient.HOLD.setDown(false);
        // Twelve ticks after release the arrow is gone and one dropped item replaces it, since
        // pickup was allowed; the control sound has stopped.
        Game.tick(12);
        assertTrue(a.isRemoved());
        assertEquals(1, drops());
        assertTrue(sound.isStopped());
        assertFalse(hud().contains("Held"));
    }

    @Test
    void gAbsorbsHeldProjectilesAndRightClickFiresThem() {
        Arrow a = held(false);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ABSORB_GUN.get()));
        Game.tick(1);
        Game.press(ProjectileControlClient.ABSORB);
        Game.tick(8);
        assertTrue(a.isRemoved());
        assertEquals(1, AbsorbGunItem.ammo(p.getMainHandItem()));
        assertTrue(hud().contains("Absorb gun: 1 rounds"));
        assertEquals("Absorbed rounds: 1", p.getMainHandItem()
                .getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL).get(1).getString());
        Game.use(p);
        Game.tick(1);
        assertEquals(0, AbsorbGunItem.ammo(p.getMainHandItem()));
        AbsorbedBulletEntity b = (AbsorbedBulletEntity) p.level().allEntities().stream()
                .filter(e -> e instanceof AbsorbedBulletEntity).findFirst().orElseThrow();
        // The fired bullet must not be managed by projectile control, even while HOLD is still
        // down.
        assertFalse(ProjectileControlManager.isManaged(b));
    }

    @Test
    void leavingTheFieldOrLoggingOutDropsHeldProjectiles() {
        Arrow a = held(true);
        // Teleporting to x 30.5 takes the player out of range and drops the arrow; a non-pickup
        // arrow released by logout leaves no item.
        p.teleportTo(30.5, 64, 0.5);
        Game.tick(12);
        assertTrue(a.isRemoved());
        assertEquals(1, drops());
        Arrow b = held(false);
        Game.HOST.leave(p);
        Game.tick(12);
        assertTrue(b.isRemoved());
        assertEquals(0, drops());
    }

    @Test
    void absorbRequestsAndEmptyGunAreRefusedWithMessages() {
        p = Game.freshPlayer();
        Game.press(ProjectileControlClient.ABSORB);
        assertEquals("Projectile control is unavailable", last());
        install();
        Game.press(ProjectileControlClient.ABSORB);
        assertEquals("Hold an absorb gun to absorb projectiles", last());
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ABSORB_GUN.get()));
        int n = p.messages.size();
        // A second press straight after the first adds no message, and four ticks later the
        // refusal appears; using the empty gun twice likewise reports only once.
        Game.press(ProjectileControlClient.ABSORB);
        assertEquals(n, p.messages.size());
        Game.tick(4);
        Game.press(ProjectileControlClient.ABSORB);
        assertEquals("No held projectiles to absorb", last());
        Game.use(p);
        assertEquals("The absorb gun is empty", last());
        n = p.messages.size();
        Game.use(p);
        assertEquals(n, p.messages.size());
        Game.tick(6);
        AbsorbGunItem.setAmmo(p.getMainHandItem(), 2);
        // Back-to-back uses fire only one round, so 2 rounds become 1.
        Game.use(p);
        Game.use(p);
        assertEquals(1, AbsorbGunItem.ammo(p.getMainHandItem()));
    }

    String last() {
        return p.messages.get(p.messages.size() - 1).getString();
    }
}
