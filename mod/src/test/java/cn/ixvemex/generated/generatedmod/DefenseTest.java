/*
 * Drives the automatic defence cannon through a simulated game: helpers fit a powered player,
 * spawn entities, press screen buttons and read the rendered frame. Each test checks both the
 * settings kept by DefenseSettings.save and load and what the client draws.
 * AutoDefenseManager.eligible is also tested directly for each mode and owner case.
 */
package cn.ixvemex.generated.generatedmod;

import static cn.ixvemex.generated.generatedmod.AutoDefenseManager.eligible;
import static org.junit.jupiter.api.Assertions.*;

import cn.ixvemex.generated.generatedmod.client.DefenseClient;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import support.Game;

class DefenseTest {
    /**
     * Always puts the super battery heart in the POWER slot first, then each implant into the slot
     * its item reports, on a brand new player.
     */
    @SafeVarargs
    static ServerPlayer fitted(Supplier<? extends ImplantItem>... items) {
        ServerPlayer p = Game.freshPlayer();
        var c = ImplantData.loadImplants(p);
        c.setItem(ImplantSlotType.POWER.ordinal(), new ItemStack(GeneratedMod.SUPER_BATTERY_HEART.get()));
        for (var i : items) c.setItem(i.get().slot().ordinal(), new ItemStack(i.get()));
        ImplantData.saveImplants(p, c);
        return p;
    }

    static <T extends Entity> T put(T e, ServerPlayer p, double x, double y, double z) {
        e.moveTo(x, y, z, 0, 0);
        p.level().addFreshEntity(e);
        return e;
    }

    static LivingEntity zombie(ServerPlayer p, double x, double z) {
        return put(EntityType.ZOMBIE.create(p.level()), p, x, 64, z);
    }

    @Test // job 6
    void cannonShootsProjectileFirstAndClientDrawsBeams() {
        ServerPlayer p = fitted(GeneratedMod.AUTO_DEFENSE_CANNON);
        DefenseSettings s = new DefenseSettings();
        s.enabled = true;
        s.save(p);
        var a = put(EntityType.ARROW.create(p.level()), p, 0.5, 70, 8);
        a.setDeltaMovement(0, 0, 0.5);
        // The first three zombies must be hit and the last two left at full health 20, so index i
        // is damaged exactly when i is 2 or less.
        var z = List.of(zombie(p, 4.5, 0.5), zombie(p, 0.5, -4.5), zombie(p, -5.5, 0.5), zombie(p, 0.5, -9.5), zombie(p, 12.5, 12.5));
        Game.tick(2);
        assertTrue(a.isRemoved());
        for (int i = 0; i < 5; i++) assertEquals(i > 2, z.get(i).getHealth() == 20);
        var drawn = Game.client().renderBuffers().bufferSource().drawn;
        // Clearing the recorded draws first means any lightning entry must come from the frame
        // that shows("") renders.
        drawn.clear();
        shows("");
        assertFalse(drawn.get(RenderType.lightning()).isEmpty());
    }

    /**
     * Copies the children first because a press may rebuild the widget list; two ticks follow so
     * the press has taken effect before the caller asserts.
     */
    static void click(String label) {
        for (var w : List.copyOf(Game.client().screen.children()))
            if (w instanceof Button b && b.getMessage().getString().equals(label)) b.onPress();
        Game.tick(2);
    }

    static void add(String text) {
        for (var w : Game.client().screen.children()) if (w instanceof EditBox e) e.setValue(text);
        click("Add");
    }

    /**
     * Checks for a drawn string equal to text; List.contains matches whole entries, not
     * substrings.
     */
    static boolean shows(String text) {
        return Game.client().renderFrame(0, 0, 0).drawnText.contains(text);
    }

    static ServerPlayer opened() {
        ServerPlayer p = fitted(GeneratedMod.AUTO_DEFENSE_CANNON);
        Game.press(DefenseClient.SETTINGS);
        Game.tick(2);
        return p;
    }

    @Test // job 7
    void keyBScreenButtonsChangeSavedSettings() {
        ServerPlayer p = opened();
        // Each label names the current value, and clicking it changes that value: afterwards
        // enabled is true, projectiles false and mode 1.
        click("Disabled");
        click("Mode: Hostile");
        click("Projectiles: On");
        add("minecraft:zombie");
        DefenseSettings s = DefenseSettings.load(p);
        assertTrue(s.enabled && !s.projectiles && s.mode == 1);
        String n = "Zombie";
        assertEquals(n, s.targets.get("type:minecraft:zombie"));
        assertTrue(shows("[Type] " + n) && shows("Target added"));
        click("Remove");
        assertTrue(DefenseSettings.load(p).targets.isEmpty());
    }

    @Test
    void screenNoticesAddLookedAtAndPages() {
        ServerPlayer p = opened();
        add("minecraft:nope");
        assertTrue(shows("Unknown entity type"));
        add("@Nobody");
        assertTrue(shows("No such player online"));
        click("Add Looked-At");
        assertTrue(shows("No target in sight"));
        var z = zombie(p, 0.5, 5);
        Game.tick(1);
        click("Add Looked-At");
        assertTrue(DefenseSettings.load(p).targets.containsKey("uuid:" + z.getUUID()));
        // One looked-at zombie plus four online players added by @name gives 5 of the 24 allowed
        // targets.
        for (int i = 0; i < 4; i++) add("@" + Game.HOST.join("P" + i).getGameProfile().getName());
        assertTrue(shows("Targets: 5 / 24"));
        click(">");
        assertTrue(shows("2"));
        click("Clear");
        assertTrue(DefenseSettings.load(p).targets.isEmpty());
    }

    @Test
    void settingsClampAndCapTargets() {
        DefenseSettings s = new DefenseSettings();
        // Builds 30 entries, the first with a 129-character key; after a round trip through the
        // tag only 23 survive.
        for (int i = 0; i < 30; i++) s.targets.put(i == 0 ? "x".repeat(129) : "k" + i, "n");
        CompoundTag t = s.toTag();
        // Removing Projectiles and writing Mode 5 checks loading: the flag comes back true and the
        // mode is clamped down to 2, while -1 clamps up to 0.
        t.remove("Projectiles");
        t.putInt("Mode", 5);
        s = DefenseSettings.fromTag(t);
        assertTrue(s.mode == 2 && s.projectiles);
        assertEquals(23, s.targets.size());
        t.putInt("Mode", -1);
        assertEquals(0, DefenseSettings.fromTag(t).mode);
        ServerPlayer p = fitted(GeneratedMod.AUTO_DEFENSE_CANNON);
        // The 23 loaded targets plus this one make 24, the cap shown on the screen, so adding a
        // new zombie type must be refused.
        s.targets.put("type:minecraft:arrow", "a");
        s.save(p);
        AutoDefenseManager.handleAction(p, 5, "minecraft:zombie");
        assertTrue(shows("The target list is full"));
        Game.tick(2);
        // An id already in the full list is still accepted, and its stored name is rewritten from
        // the placeholder a.
        AutoDefenseManager.handleAction(p, 5, "minecraft:arrow");
        assertNotEquals("a", DefenseSettings.load(p).targets.get("type:minecraft:arrow"));
    }

    @Test
    void eligiblePerModeAndOwner() {
        ServerPlayer p = Game.freshPlayer();
        var z = zombie(p, 5, 0);
        var a = put(EntityType.ARROW.create(p.level()), p, 0, 70, 5);
        a.setDeltaMovement(0, 0, 1);
        ServerPlayer other = Game.HOST.join("Other");
        DefenseSettings s = new DefenseSettings();
        assertTrue(eligible(p, z, s) && eligible(p, a, s));
        assertFalse(eligible(p, other, s) || eligible(p, p, s));
        s.projectiles = false;
        assertFalse(eligible(p, a, s));
        s.projectiles = true;
        a.setOwner(p);
        // In mode 1 neither the player's own arrow nor an unlisted zombie qualifies; listing the
        // zombie type and the other player's uuid makes both eligible.
        s.mode = 1;
        assertFalse(eligible(p, a, s) || eligible(p, z, s));
        s.targets.put("type:minecraft:zombie", "");
        s.targets.put("uuid:" + other.getUUID(), "");
        assertTrue(eligible(p, z, s) && eligible(p, other, s));
        s.mode = 2;
        s.targets.clear();
        assertTrue(eligible(p, other, s));
        other.getAbilities().invulnerable = true;
        assertFalse(eligible(p, other, s));
    }
}
