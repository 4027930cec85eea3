// Stand-in for Minecraft's ThrownItemRenderer: draws the supplied item as one textured quad.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;

public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    private final float scale;

    /**
     * fullBright is ignored here; in Minecraft it lights the item at full brightness.
     */
    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) { super(context); this.scale = scale; }

    public ThrownItemRenderer(EntityRendererProvider.Context context) { this(context, 1, false); }

    @Override public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (entity.getItem().isEmpty()) return;
        poseStack.pushPose();
        poseStack.scale(scale, scale, scale);
        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutout(getTextureLocation(entity)));
        // One flat quad, not turned to the camera; Minecraft renders the item model facing the
        // camera.
        for (int k = 0; k < 4; k++) vc.addVertex(poseStack.last(), (k == 1 || k == 2 ? 1 : 0) - 0.5F, k < 2 ? -0.25F : 0.75F, 0).setColor(255, 255, 255, 255);
        poseStack.popPose();
    }

    @Override public ResourceLocation getTextureLocation(T entity) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(entity.getItem().getItem());
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/item/" + id.getPath() + ".png");
    }
}
