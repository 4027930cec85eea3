// Stand-in for NeoForge's RenderLevelStageEvent: a stage of drawing the level, with pose stack, camera, partial tick.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.*;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;
    private final DeltaTracker partialTick;
    private final Camera camera;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, DeltaTracker partialTick, Camera camera) {
        this.stage = stage; this.poseStack = poseStack; this.partialTick = partialTick; this.camera = camera;
    }

    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return poseStack; }
    public DeltaTracker getPartialTick() { return partialTick; }
    public Camera getCamera() { return camera; }

    /**
     * A fixed enum here; NeoForge's Stage is a class with more stages, such as AFTER_SOLID_BLOCKS.
     */
    public enum Stage { AFTER_SKY, AFTER_ENTITIES, AFTER_PARTICLES, AFTER_LEVEL }
}
