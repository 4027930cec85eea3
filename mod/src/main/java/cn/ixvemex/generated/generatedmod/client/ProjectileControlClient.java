/*
 * Client side of projectile control: it sends key input to the server as Action packets and stores
 * server-sent field and motion updates in static maps keyed by entity id. Those maps drive the
 * rest of the class: projectiles that have a motion entry are pinned in place, and players that
 * have a field entry get a line box, a looping sound and a HUD line. Every entry point compares
 * `world` with the current level and clears all state when it differs, so ids from an earlier
 * level are never matched against new entities. Entries also expire by age: fields after 40 ticks
 * without a refresh, motions after 100.
 */
package cn.ixvemex.generated.generatedmod.client;

import cn.ixvemex.generated.generatedmod.AbsorbGunItem;
import cn.ixvemex.generated.generatedmod.GeneratedMod;
import cn.ixvemex.generated.generatedmod.ProjectileControlManager;
import cn.ixvemex.generated.generatedmod.ProjectileControlNetworking;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

public final class ProjectileControlClient {
	public static final KeyMapping HOLD = new KeyMapping("key.generated_mod.projectile_hold", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, "key.categories.generated_mod");
	public static final KeyMapping ABSORB = new KeyMapping("key.generated_mod.projectile_absorb", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, "key.categories.generated_mod");
	/**
	 * Keeps the last motion packet with the level game time it arrived, so tick can drop it after
	 * 100 ticks without a refresh.
	 */
	private record Motion(ProjectileControlNetworking.Motion data, long updated) {}
	/**
	 * Keeps the count shown on the HUD and the game time it arrived; an entry that is not
	 * refreshed within 40 ticks is dropped in tick.
	 */
	private record Field(int count, long updated) {}
	/**
	 * Keyed by projectile entity id; an entry here is what makes entityTick freeze that
	 * projectile.
	 */
	private static final Map<Integer, Motion> MOTIONS = new HashMap<>();
	/**
	 * Keyed by player id; SOUNDS is kept to the same key set by tick.
	 */
	private static final Map<Integer, Field> FIELDS = new HashMap<>();
	private static final Map<Integer, ProjectileControlSound> SOUNDS = new HashMap<>();
	private static final DustParticleOptions DUST = new DustParticleOptions(new Vector3f(0.15f, 1f, 0.6f), .5f);
	/**
	 * The level the maps belong to, compared only by reference.
	 */
	private static Object world;
	private static boolean wasHeld;
	/**
	 * Ticks since the last send while the hold key stays down.
	 */
	private static int heartbeat;

	/**
	 * Key mappings and the renderer go on the given bus, while the per-tick, render and HUD
	 * listeners go on the game bus; logging out clears all state.
	 */
	public static void register(IEventBus bus) {
		bus.addListener((RegisterKeyMappingsEvent event) -> {
			event.register(HOLD);
			event.register(ABSORB);
		});
		// Absorbed bullets are drawn as their item, scaled to 0.45 and full-bright.
		bus.addListener((EntityRenderersEvent.RegisterRenderers renderers) -> renderers.registerEntityRenderer(GeneratedMod.ABSORBED_BULLET.get(), context -> new ThrownItemRenderer<>(context, .45f, true)));
		NeoForge.EVENT_BUS.addListener(ProjectileControlClient::tick);
		NeoForge.EVENT_BUS.addListener(ProjectileControlClient::entityTick);
		NeoForge.EVENT_BUS.addListener(ProjectileControlClient::render);
		NeoForge.EVENT_BUS.addListener(ProjectileControlClient::hud);
		NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut out) -> clear());
	}

	/**
	 * Sounds are stopped before the map is emptied so no loop outlives its entry; resetting
	 * wasHeld makes a still-held key send a fresh hold on the next tick.
	 */
	private static void clear() {
		for (ProjectileControlSound sound : SOUNDS.values()) sound.finish();
		SOUNDS.clear();
		FIELDS.clear();
		MOTIONS.clear();
		wasHeld = false;
		heartbeat = 0;
		world = null;
	}

	/**
	 * Modes used here are 1 for hold pressed, 0 for released and 2 for one absorb press.
	 */
	public static void action(int mode) {
		PacketDistributor.sendToServer(new ProjectileControlNetworking.Action(mode));
	}

	private static void tick(ClientTickEvent.Post post) {
		Minecraft minecraft = Minecraft.getInstance();
		// This runs before the null check so that leaving a level, which sets it to null, also
		// clears the maps.
		if (world != minecraft.level) { clear(); world = minecraft.level; }
		if (minecraft.player == null || minecraft.level == null) return;
		// Opening a screen or losing focus counts as a release, so the server gets a 0 even while
		// the key is still down.
		boolean held = minecraft.screen == null && minecraft.isWindowActive() && HOLD.isDown();
		// Send on every change, and repeat the held state every 10 ticks while the key stays down
		if (held != wasHeld || held && ++heartbeat >= 10) {
			action(held ? 1 : 0);
			// Resetting on every send means a press goes out at once and then repeats; held for 25
			// ticks, it sends at ticks 0, 10 and 20.
			heartbeat = 0;
			wasHeld = held;
		}
		while (ABSORB.consumeClick()) if (minecraft.screen == null && minecraft.isWindowActive()) action(2);
		long gameTime = minecraft.level.getGameTime();
		FIELDS.entrySet().removeIf(entry -> gameTime - entry.getValue().updated > 40L || minecraft.level.getEntity(entry.getKey()) == null);
		MOTIONS.entrySet().removeIf(entry -> gameTime - entry.getValue().updated > 100L);
		// Runs after field pruning, so a field that expired this tick also has its sound stopped
		// this tick.
		SOUNDS.entrySet().removeIf(entry -> {
			if (FIELDS.containsKey(entry.getKey())) return false;
			entry.getValue().finish();
			return true;
		});
		// Starts one sound for each field that has none yet.
		for (int entityId : FIELDS.keySet()) if (!SOUNDS.containsKey(entityId)) {
			Entity entity = minecraft.level.getEntity(entityId);
			if (entity != null) {
				var sound = new ProjectileControlSound(entity);
				SOUNDS.put(entityId, sound);
				minecraft.getSoundManager().play(sound);
			}
		}
	}

	public static boolean active(int playerId) {
		return FIELDS.containsKey(playerId);
	}

	/**
	 * Negative counts are clamped to 0; an inactive packet stops the sound at once instead of
	 * waiting for tick.
	 */
	public static void receiveField(ProjectileControlNetworking.Field field) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null) return;
		if (world != minecraft.level) { clear(); world = minecraft.level; }
		if (field.active()) FIELDS.put(field.playerId(), new Field(Math.max(0, field.count()), minecraft.level.getGameTime()));
		else {
			FIELDS.remove(field.playerId());
			ProjectileControlSound sound = SOUNDS.remove(field.playerId());
			if (sound != null) sound.finish();
		}
	}

	public static void receiveMotion(ProjectileControlNetworking.Motion motion) {
		Minecraft minecraft = Minecraft.getInstance();
		// A position with a NaN or infinite length is dropped before any state changes.
		if (minecraft.level == null || !Double.isFinite(motion.position().lengthSqr())) return;
		if (world != minecraft.level) { clear(); world = minecraft.level; }
		// A mode outside HELD to ABSORBING releases the projectile by removing its entry.
		if (motion.mode() < ProjectileControlManager.HELD || motion.mode() > ProjectileControlManager.ABSORBING) {
			MOTIONS.remove(motion.entityId());
			return;
		}
		MOTIONS.put(motion.entityId(), new Motion(motion, minecraft.level.getGameTime()));
		// Snaps the projectile now so it does not drift until its next entity tick.
		if (minecraft.level.getEntity(motion.entityId()) instanceof Projectile projectile) {
			projectile.setPos(motion.position());
			projectile.setDeltaMovement(Vec3.ZERO);
			projectile.clearFire();
		}
	}

	/**
	 * Cancelling the Pre tick stops normal projectile movement on the client; the entity is then
	 * set to the server position every tick.
	 */
	private static void entityTick(EntityTickEvent.Pre pre) {
		Entity entity = pre.getEntity();
		if (!entity.level().isClientSide || !(entity instanceof Projectile)) return;
		Motion motion = MOTIONS.get(entity.getId());
		if (motion == null) return;
		pre.setCanceled(true);
		entity.setPos(motion.data.position());
		entity.setDeltaMovement(Vec3.ZERO);
		entity.clearFire();
		// Dust is emitted on every fourth game tick, except while the mode is FALLING.
		if (entity.level().getGameTime() % 4L == 0L && motion.data.mode() != ProjectileControlManager.FALLING) entity.level().addParticle(DUST, entity.getX(), entity.getY() + .1, entity.getZ(), 0, .005, 0);
	}

	private static void render(RenderLevelStageEvent event) {
		Minecraft minecraft = Minecraft.getInstance();
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || minecraft.level == null || FIELDS.isEmpty()) return;
		PoseStack poseStack = event.getPoseStack();
		Vec3 position = event.getCamera().getPosition();
		MultiBufferSource.BufferSource source = minecraft.renderBuffers().bufferSource();
		VertexConsumer buffer = source.getBuffer(RenderType.lines());
		poseStack.pushPose();
		// Moves the origin to world space so boxes can use world coordinates.
		poseStack.translate(-position.x, -position.y, -position.z);
		for (int entityId : FIELDS.keySet()) {
			var entity = minecraft.level.getEntity(entityId);
			if (entity == null) continue;
			float partial = event.getPartialTick().getGameTimeDeltaPartialTick(false);
			// The box is shifted by the gap between the interpolated and current position so it
			// follows the player smoothly between ticks.
			LevelRenderer.renderLineBox(poseStack, buffer, ProjectileControlManager.field(entity).move(entity.getPosition(partial).subtract(entity.position())), .15f, .9f, .6f, .35f);
		}
		poseStack.popPose();
		source.endBatch(RenderType.lines());
	}

	private static void hud(RenderGuiEvent.Post post) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null || minecraft.options.hideGui || minecraft.screen != null) return;
		GuiGraphics guiGraphics = post.getGuiGraphics();
		// The HUD stacks at most two lines from y 12, and the gun line moves down 15 when the
		// field line is shown.
		int y = 12;
		Field field = FIELDS.get(minecraft.player.getId());
		if (field != null) {
			var text = Component.translatable("hud.generated_mod.projectile_control", field.count);
			// The background runs from x 8 to the text width plus 16, giving 4 pixels of padding
			// on each side of text drawn at x 12.
			guiGraphics.fill(8, y - 3, 16 + minecraft.font.width(text), y + 10, 0xB0102420);
			guiGraphics.drawString(minecraft.font, text, 12, y, 0xFF7CFFC5, true);
			y += 15;
		}
		var gun = AbsorbGunItem.heldGun(minecraft.player);
		if (!gun.isEmpty()) {
			var text = Component.translatable("hud.generated_mod.absorb_gun", AbsorbGunItem.ammo(gun), ABSORB.getTranslatedKeyMessage());
			guiGraphics.fill(8, y - 3, 16 + minecraft.font.width(text), y + 10, 0xB0102420);
			guiGraphics.drawString(minecraft.font, text, 12, y, 0xFFE1FFF1, true);
		}
	}
}
