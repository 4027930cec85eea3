package cn.lanvovik.portal_gun_mod_1785071291.client.renderer;

import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.LaserProjectile;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

/**
 * 激光渲染器 — 沿飞行方向画一段发光的红色短条。
 */
public class LaserProjectileRenderer extends EntityRenderer<LaserProjectile> {
    /**
     * The colour-only glow type below reads no texture; this name only answers getTextureLocation.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "portal_gun_mod_1785071291", "textures/entity/laser.png");

    public LaserProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(LaserProjectile entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        drawBolt(entity, poseStack, buffer, 0.4F, 0.04F, 255, 40, 40);
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Draws two crossed quads, halfLength along the flight direction and halfWidth across, in the
     * lightning render type (full bright, additive). Shared with PlasmaProjectileRenderer.
     */
    static void drawBolt(Entity entity, PoseStack poseStack, MultiBufferSource buffer, float halfLength, float halfWidth, int r, int g, int b) {
        poseStack.pushPose();
        // Projectiles store yaw as atan2(x, z) and pitch as atan2(y, horizontal), so these turn +Z
        // onto the flight direction.
        poseStack.mulPose(Axis.YP.rotationDegrees(entity.getYRot()));
        poseStack.mulPose(Axis.XP.rotationDegrees(-entity.getXRot()));
        Matrix4f pose = poseStack.last().pose();
        VertexConsumer consumer = buffer.getBuffer(RenderType.lightning());
        for (int i = 0; i < 2; i++) {
            // i = 0 lies flat, i = 1 stands upright.
            float x = i == 0 ? halfWidth : 0.0F;
            float y = i == 0 ? 0.0F : halfWidth;
            consumer.addVertex(pose, -x, -y, -halfLength).setColor(r, g, b, 255);
            consumer.addVertex(pose, -x, -y, halfLength).setColor(r, g, b, 255);
            consumer.addVertex(pose, x, y, halfLength).setColor(r, g, b, 255);
            consumer.addVertex(pose, x, y, -halfLength).setColor(r, g, b, 255);
        }
        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(LaserProjectile entity) {
        return TEXTURE;
    }
}
