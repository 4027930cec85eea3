// Stand-in for Minecraft's client singleton: player, level, screen, keys, sounds, frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Camera camera = new Camera();

    /**
     * Created lazily on the first call; the game builds its instance at start-up.
     */
    public static Minecraft getInstance() { return instance == null ? instance = new Minecraft() : instance; }

    public void setScreen(Screen next) {
        if (screen != null && next != screen) screen.removed();
        screen = next;
        if (next != null) {
            KeyMapping.releaseAll();
            next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    // Hook: one client tick (movement input, attack/use keys, client entities, screen, sounds).
    public void runTick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (player != null) {
            KeyboardInput input = player.input instanceof KeyboardInput k ? k : new KeyboardInput(options);
            player.input = input;
            input.tick(false, 0.3F);
            NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
            if (screen == null) {
                while (options.keyAttack.consumeClick()) click(0, options.keyAttack);
                while (options.keyUse.consumeClick()) click(1, options.keyUse);
            }
        }
        if (level != null && !isPaused()) level.tickEntities();
        if (screen != null) screen.tick();
        soundManager.tick(isPaused());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private void click(int button, KeyMapping key) {
        var e = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(button, key, InteractionHand.MAIN_HAND));
        // An uncancelled attack click only swings the hand here, with nothing attacked or broken,
        // and use tries only the held item; the game acts on what the crosshair hits.
        boolean swing = e.isCanceled() ? e.shouldSwingHand() : button == 0 || gameMode.useItem(player, InteractionHand.MAIN_HAND).shouldSwing();
        if (swing) player.swing(InteractionHand.MAIN_HAND);
    }

    // Hook: draws a frame (other entities, level stage events, HUD, screen); the graphics recorded its text.
    public GuiGraphics renderFrame(float partialTick, int mouseX, int mouseY) {
        DeltaTracker delta = DeltaTracker.of(partialTick);
        var buffers = renderBuffers.bufferSource();
        if (level != null && player != null) {
            camera.setup(level, player, false, false, partialTick);
            Vec3 c = camera.getPosition();
            PoseStack pose = new PoseStack();
            for (Entity e : level.allEntities()) {
                Vec3 p = e.getPosition(partialTick).subtract(c);
                if (e != player) entityRenderDispatcher.render(e, p.x, p.y, p.z, e.getYRot(), partialTick, pose, buffers, LightTexture.FULL_BRIGHT);
            }
            for (var stage : RenderLevelStageEvent.Stage.values()) NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, pose, delta, camera));
            buffers.endBatch();
        }
        GuiGraphics g = new GuiGraphics(this, buffers);
        if (!options.hideGui) NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(g, delta));
        if (screen != null) screen.render(g, mouseX, mouseY, partialTick);
        return g;
    }

    public void disconnect() {
        if (player != null) NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player));
        setScreen(null);
        player = null;
        level = null;
    }

    public boolean isPaused() { return screen != null && screen.isPauseScreen(); }
    /**
     * Always true here; the game reports whether its window has focus.
     */
    public boolean isWindowActive() { return true; }
    public Window getWindow() { return window; }
    public SoundManager getSoundManager() { return soundManager; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
}
