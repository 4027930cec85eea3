/*
 * Client side of the downed state: it stores server-sent recovery countdowns per player id, keeps
 * listed players in the swimming pose and blocks movement, attacks and item use for the local
 * downed player. A panel shows the local player's countdown and progress. Entries go stale after
 * 100 ticks without a packet; on a level change or logout, each stored player gets -1 written as
 * its client state before the map is emptied.
 */
package cn.ixvemex.generated.generatedmod.client;

import cn.ixvemex.generated.generatedmod.RegenerationNetworking;
import cn.ixvemex.generated.generatedmod.SelfHealingManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class RegenerationClient {
	/**
	 * remaining is in ticks, capped at DELAY; received is the game time of arrival, from which the
	 * HUD counts down locally.
	 */
	private record Recovery(int remaining, long received) {}
	private static final Map<Integer, Recovery> RECOVERIES = new HashMap<>();
	/**
	 * The level the map belongs to, compared only by reference.
	 */
	private static Object world;

	public static void register() {
		NeoForge.EVENT_BUS.addListener(RegenerationClient::tick);
		NeoForge.EVENT_BUS.addListener(RegenerationClient::input);
		NeoForge.EVENT_BUS.addListener(RegenerationClient::hud);
		// While the local player is downed, interaction key presses are cancelled and the hand
		// swing is suppressed.
		NeoForge.EVENT_BUS.addListener((InputEvent.InteractionKeyMappingTriggered triggered) -> {
			LocalPlayer player = Minecraft.getInstance().player;
			if (player != null && SelfHealingManager.isDowned(player)) {
				triggered.setCanceled(true);
				triggered.setSwingHand(false);
			}
		});
		NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut out) -> clear());
	}

	private static void clear() {
		Minecraft minecraft = Minecraft.getInstance();
		// Resets players only when the level is still the one the ids came from, because in
		// another level the same ids could refer to different entities.
		if (minecraft.level != null && minecraft.level == world) {
			for (int entityId : RECOVERIES.keySet()) if (minecraft.level.getEntity(entityId) instanceof Player player) SelfHealingManager.writeClientState(player, -1);
		}
		RECOVERIES.clear();
		world = null;
	}

	public static void receive(RegenerationNetworking.State state) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null) return;
		if (world != minecraft.level) { clear(); world = minecraft.level; }
		// A negative remaining removes the entry, but it is still written to the player's client
		// state below.
		if (state.remaining() < 0) RECOVERIES.remove(state.playerId());
		else RECOVERIES.put(state.playerId(), new Recovery(Math.min(SelfHealingManager.DELAY, state.remaining()), minecraft.level.getGameTime()));
		if (minecraft.level.getEntity(state.playerId()) instanceof Player player) SelfHealingManager.writeClientState(player, state.remaining());
	}

	private static void tick(ClientTickEvent.Pre pre) {
		Minecraft minecraft = Minecraft.getInstance();
		if (world != minecraft.level) { clear(); world = minecraft.level; }
		if (minecraft.level == null) return;
		for (Iterator<Map.Entry<Integer, Recovery>> iterator = RECOVERIES.entrySet().iterator(); iterator.hasNext();) {
			var entry = iterator.next();
			Entity entity = minecraft.level.getEntity(entry.getKey());
			// An entry not refreshed for over 100 ticks is reset to -1 and removed through the
			// iterator, which is safe during iteration.
			if (minecraft.level.getGameTime() - entry.getValue().received() > 100L) {
				if (entity instanceof Player player) SelfHealingManager.writeClientState(player, -1);
				iterator.remove();
				continue;
			}
			if (entity instanceof Player player) {
				// Re-applied every tick so the swimming pose holds despite normal pose updates.
				player.setForcedPose(Pose.SWIMMING);
				player.setPose(Pose.SWIMMING);
				player.setSprinting(false);
			}
		}
		if (minecraft.player != null && SelfHealingManager.isDowned(minecraft.player)) {
			// Horizontal motion is cut to zero and upward motion to zero, while falling speed is
			// kept.
			minecraft.player.setDeltaMovement(new Vec3(0, Math.min(0, minecraft.player.getDeltaMovement().y), 0));
			minecraft.options.keyAttack.setDown(false);
			minecraft.options.keyUse.setDown(false);
		}
	}

	private static void input(MovementInputUpdateEvent event) {
		if (!SelfHealingManager.isDowned(event.getEntity())) return;
		Input input = event.getInput();
		input.leftImpulse = 0f;
		input.forwardImpulse = 0f;
		input.shiftKeyDown = false;
		input.jumping = false;
		// Clears every movement input so the downed player cannot walk, sneak or jump.
		input.right = input.left = input.down = input.up = false;
	}

	private static void hud(RenderGuiEvent.Post post) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null || minecraft.level == null || minecraft.options.hideGui) return;
		Recovery recovery = RECOVERIES.get(minecraft.player.getId());
		if (recovery == null) return;
		// A 240-wide panel, centred horizontally, with its top 116 pixels above the bottom.
		int left = (minecraft.getWindow().getGuiScaledWidth() - 240) / 2;
		int top = minecraft.getWindow().getGuiScaledHeight() - 116;
		GuiGraphics guiGraphics = post.getGuiGraphics();
		// Counts down from the arrival time; for example, remaining 100 received at game time 1000
		// gives 70 at time 1030, shown as "3.5" seconds.
		int remaining = Math.max(0, recovery.remaining() - (int) (minecraft.level.getGameTime() - recovery.received()));
		guiGraphics.fill(left, top, left + 240, top + 42, 0xE0102228);
		guiGraphics.renderOutline(left, top, 240, 42, 0xFF67D7A8);
		guiGraphics.drawCenteredString(minecraft.font, Component.translatable("hud.generated_mod.downed"), left + 120, top + 6, 0xFFC4FFDB);
		guiGraphics.drawCenteredString(minecraft.font, Component.translatable("hud.generated_mod.recovery_countdown", String.format(Locale.ROOT, "%.1f", remaining / 20.0d)), left + 120, top + 19, 0xFFF0F7F4);
		guiGraphics.fill(left + 10, top + 33, left + 230, top + 36, 0xFF263D43);
		// The bar fills 220 times the elapsed share of DELAY, with integer division, so it grows
		// as the countdown falls.
		guiGraphics.fill(left + 10, top + 33, left + 10 + 220 * (SelfHealingManager.DELAY - remaining) / SelfHealingManager.DELAY, top + 36, 0xFF67D7A8);
	}
}
