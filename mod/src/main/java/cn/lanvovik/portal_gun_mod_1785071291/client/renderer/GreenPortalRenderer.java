/*
 * Draws each TeleportMarkEntity with GreenDoorModel, picking the texture from isEvilMorty(). The
 * model is lowered, rotated by the entity's facing yaw, animated from its age in ticks, and lit at
 * full brightness. After that, the base renderer runs with the untransformed pose.
 */
package cn.lanvovik.portal_gun_mod_1785071291.client.renderer;

import cn.lanvovik.portal_gun_mod_1785071291.client.model.GreenDoorModel;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.TeleportMarkEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * 绿色传送门实体渲染器
 * 渲染真实的绿色传送门模型
 */
public class GreenPortalRenderer extends EntityRenderer<TeleportMarkEntity> {
    private static final ResourceLocation GREEN_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "portal_gun_mod_1785071291", "textures/entity/minidoor.png");
    private static final ResourceLocation EVIL_MORTY_TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "portal_gun_mod_1785071291", "textures/entity/evil_morty_minidoor.png");

    /**
     * The model is baked once per renderer instance and reused for every entity it draws.
     */
    private final GreenDoorModel greenModel;

    public GreenPortalRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.greenModel = new GreenDoorModel(context.bakeLayer(GreenDoorModel.LAYER_LOCATION));
    }

    @Override
    public void render(TeleportMarkEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Pushing and popping the pose keeps this translation and rotation from leaking into the
        // base render call and into other entities.
        poseStack.pushPose();

        // 向下移动25个单位
        poseStack.translate(0, -25f, 0); // 向下偏移

        // 根据实体类型选择贴图
        ResourceLocation texture = entity.isEvilMorty() ? EVIL_MORTY_TEXTURE : GREEN_TEXTURE;
        // A no-cull cutout render type keeps both faces of the door visible and drops fully
        // transparent pixels.
        VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(texture));

        // 应用实体朝向旋转
        poseStack.mulPose(Axis.YP.rotationDegrees(entity.getFacingYaw()));

        // 设置模型动画并渲染
        this.greenModel.setupAnim(entity, 0.0f, 0.0f, entity.tickCount + partialTick, entityYaw, 0.0f);
        // FULL_BRIGHT ignores packedLight, so the door looks equally lit in the dark. The
        // 0xFFFFFFFF colour is opaque white, which means no tint.
        greenModel.renderToBuffer(poseStack, vertexConsumer, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);

        poseStack.popPose();

        // This runs after popPose, so anything the base renderer draws uses the entity's original
        // pose.
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(TeleportMarkEntity entity) {
        // Chooses the texture the same way render does, so both places agree for evil and normal
        // marks.
        return entity.isEvilMorty() ? EVIL_MORTY_TEXTURE : GREEN_TEXTURE;
    }
}
