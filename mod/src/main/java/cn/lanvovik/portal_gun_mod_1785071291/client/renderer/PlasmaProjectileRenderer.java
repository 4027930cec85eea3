/*
 * Draws each plasma shot through LaserProjectileRenderer's shared drawBolt with this renderer's
 * own numeric arguments, then runs the base EntityRenderer render.
 */
package cn.lanvovik.portal_gun_mod_1785071291.client.renderer;

import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.PlasmaProjectile;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * 等离子弹渲染器 — 比激光更粗更短的青色发光条。
 */
public class PlasmaProjectileRenderer extends EntityRenderer<PlasmaProjectile> {
    /**
     * Only answers getTextureLocation; the glow is drawn untextured.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "portal_gun_mod_1785071291", "textures/entity/plasma.png");

    public PlasmaProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(PlasmaProjectile entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // drawBolt is not given packedLight, so it cannot use the light level at the shot's
        // position. Only the base render call after it receives that light.
        LaserProjectileRenderer.drawBolt(entity, poseStack, buffer, 0.25F, 0.12F, 60, 230, 255);
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(PlasmaProjectile entity) {
        return TEXTURE;
    }
}
