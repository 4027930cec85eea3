/*
 * Client side of the defense feature. A key binding sends a request to the server, and incoming
 * state opens DefenseScreen or updates the one already open. Beam shots from the server are kept
 * for a few ticks and drawn with ClientLaserBeamRenderer.drawBeam. register must be given the mod
 * event bus so the key mapping is registered; tick, render and logout listeners go on the game
 * bus. SHOTS is reset whenever the client level object changes or the player logs out.
 */
package cn.ixvemex.generated.generatedmod.client;

import cn.ixvemex.generated.generatedmod.AutoDefenseManager;
import cn.ixvemex.generated.generatedmod.DefenseNetworking;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

public final class DefenseClient {
    public static final KeyMapping SETTINGS = new KeyMapping("key.generated_mod.defense_settings", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_B, "key.categories.generated_mod");
    /**
     * expires is the last game tick on which the shot is still drawn.
     */
    private record Shot(DefenseNetworking.Beam beam, long expires) {}
    /**
     * Keyed by shooterId * MAX_BEAMS + barrel, so each shooter's barrel has its own slot, provided
     * barrel stays below MAX_BEAMS.
     */
    private static final Map<Integer, Shot> SHOTS = new HashMap<>();
    /**
     * Holds the level the shots belong to and is compared by identity only; a new level object
     * means old shots are discarded.
     */
    private static Object beamLevel;

    public static void register(IEventBus bus) {
        bus.addListener((RegisterKeyMappingsEvent event) -> event.register(SETTINGS));
        NeoForge.EVENT_BUS.addListener(DefenseClient::tick);
        NeoForge.EVENT_BUS.addListener(DefenseClient::render);
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> { SHOTS.clear(); beamLevel = null; });
    }

    /**
     * The settings key sends action 0 with an empty name.
     */
    public static void action(int action, String name) {
        PacketDistributor.sendToServer(new DefenseNetworking.Action(action, name));
    }

    private static void tick(ClientTickEvent.Post event) {
        Minecraft client = Minecraft.getInstance();
        // Runs before the player and screen checks, so a level change clears stale shots even
        // while loading.
        if (client.level != beamLevel) { SHOTS.clear(); beamLevel = client.level; }
        // Presses are ignored while any screen is open or no player exists; otherwise every queued
        // press is drained and each sends one request.
        if (client.player == null || client.screen != null) return;
        while (SETTINGS.consumeClick()) action(0, "");
    }

    public static void receiveState(CompoundTag tag) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;
        // An open DefenseScreen is refreshed in place rather than replaced, so it keeps its state.
        if (client.screen instanceof DefenseScreen screen) screen.update(tag);
        else client.setScreen(new DefenseScreen(tag));
    }

    public static void receiveBeam(DefenseNetworking.Beam beam) {
        Minecraft client = Minecraft.getInstance();
        // Rejects a barrel at or above MAX_BEAMS, which would collide with another shooter's key,
        // and ends with infinite or NaN coordinates.
        if (client.level == null || beam.barrel() >= AutoDefenseManager.MAX_BEAMS || !Double.isFinite(beam.end().lengthSqr())) return;
        if (client.level != beamLevel) { SHOTS.clear(); beamLevel = client.level; }
        // Each shot lasts 6 ticks; a repeat for the same shooter and barrel overwrites and extends
        // it.
        SHOTS.put(beam.shooterId() * AutoDefenseManager.MAX_BEAMS + beam.barrel(), new Shot(beam, client.level.getGameTime() + 6));
    }

    private static void render(RenderLevelStageEvent event) {
        Minecraft client = Minecraft.getInstance();
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || client.level == null || SHOTS.isEmpty()) return;
        var stack = event.getPoseStack();
        var camera = event.getCamera().getPosition();
        MultiBufferSource.BufferSource buffer = client.renderBuffers().bufferSource();
        var consumer = buffer.getBuffer(RenderType.lightning());
        long time = client.level.getGameTime();
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        stack.pushPose();
        stack.translate(-camera.x, -camera.y, -camera.z);
        // Prunes expired shots and any shooter that is not a loaded Player, which also makes the
        // cast in the loop succeed.
        SHOTS.values().removeIf(shot -> shot.expires < time
                || !(client.level.getEntity(shot.beam.shooterId()) instanceof Player));
        for (Shot shot : SHOTS.values()) {
            var beam = shot.beam;
            Player shooter = (Player) client.level.getEntity(beam.shooterId());
            // The muzzle is computed at the shooter's tick position and then shifted by the
            // interpolation offset, so the beam start tracks the smoothly rendered player between
            // ticks.
            Vec3 start = AutoDefenseManager.muzzle(shooter, beam.barrel())
                    .add(shooter.getPosition(partialTick).subtract(shooter.position()));
            // 0.01 is 0.1 squared, so beams shorter than 0.1 blocks are skipped.
            if (start.distanceToSqr(beam.end()) < 0.01D) continue;
            boolean firstPersonBeam = event.getCamera().getEntity() == shooter
                    && !event.getCamera().isDetached();
            // Always uses the drone style. The phase seed equals the map key, and the flash is
            // hidden when the camera is within 2 blocks of the impact.
            ClientLaserBeamRenderer.drawBeam(stack.last(), consumer, start, beam.end(), time + (double) partialTick,
                    beam.shooterId() * AutoDefenseManager.MAX_BEAMS + beam.barrel(), firstPersonBeam,
                    beam.end().distanceToSqr(camera) < 2.0D * 2.0D, true);
        }
        stack.popPose();
        // Flushed unconditionally, even if pruning left no shots to draw.
        buffer.endBatch(RenderType.lightning());
    }
}
