// Stand-in for Minecraft's ThrownItemRenderer: draws the supplied item as one textured quad.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.ItemSupplier;

public class ThrownItemRenderer<T extends Entity & ItemSupplier> extends EntityRenderer<T> {
    private final float scale;
    private final boolean fullBright;

    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) {
        super(context);
        this.scale = scale;
        this.fullBright = fullBright;
    }

    public ThrownItemRenderer(EntityRendererProvider.Context context) { this(context, 1, false); }

    @Override public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (entity.getItem().isEmpty()) return;
        poseStack.pushPose();
        poseStack.scale(scale, scale, scale);
        VertexConsumer vc = buffer.getBuffer(RenderType.entityCutout(getTextureLocation(entity)));
        for (int k = 0; k < 4; k++) {
            float u = k == 1 || k == 2 ? 1 : 0, v = k < 2 ? 1 : 0;
            vc.addVertex(poseStack.last(), u - 0.5F, 0.75F - v, 0).setColor(-1).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(fullBright ? 15728880 : packedLight).setNormal(poseStack.last(), 0, 0, 1);
        }
        poseStack.popPose();
    }

    @Override public ResourceLocation getTextureLocation(T entity) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(entity.getItem().getItem());
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/item/" + id.getPath() + ".png");
    }
}
