// Stand-in for Minecraft's EntityRenderDispatcher: renderer providers, renderers, entity drawing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.*;

public class EntityRenderDispatcher {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, new EntityModelSet());

    @SuppressWarnings("unchecked")
    public <E extends Entity> void render(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        EntityType<?> type = entity.getType();
        if (!renderers.containsKey(type) && PROVIDERS.containsKey(type)) renderers.put(type, PROVIDERS.get(type).create(context));
        var r = (EntityRenderer<? super E>) renderers.get(type);
        if (r == null) return;
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        // Draws only the entity itself here; Minecraft's dispatcher also applies the renderer's
        // offset and draws shadow, flame and hitboxes.
        r.render(entity, yaw, partialTick, poseStack, buffer, light);
        poseStack.popPose();
    }
}
