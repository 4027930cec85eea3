/*
 * Entity model for TeleportMarkEntity made of one door-sized cube. createBodyLayer builds the
 * mesh, the constructor takes the "door" part from the baked root, and renderToBuffer draws only
 * that part. setupAnim is empty, so the door keeps a fixed pose.
 */
package cn.lanvovik.portal_gun_mod_1785071291.client.model;

import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.TeleportMarkEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * 绿色传送门模型 — 一扇门大小的方块（16×32×2 像素）。
 */
public class GreenDoorModel extends EntityModel<TeleportMarkEntity> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "green_door"), "main");

    private final ModelPart door;

    public GreenDoorModel(ModelPart root) {
        // The name must match the child added in createBodyLayer, or the lookup fails when the
        // model is built.
        this.door = root.getChild("door");
    }

    /**
     * GreenPortalRenderer draws without the usual flip and first lowers the pose by 25 blocks, so
     * the door's base sits 26 blocks (416 pixels) up: one block above the mark, on the ground the
     * projectile hit.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("door",
                CubeListBuilder.create().texOffs(0, 0).addBox(-8.0F, 0.0F, -1.0F, 16.0F, 32.0F, 2.0F),
                PartPose.offset(0.0F, 416.0F, 0.0F));
        // The box unwraps to 2 × (16 + 2) = 36 by 2 + 32 = 34 texture pixels, which fits the 64 ×
        // 64 sheet.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(TeleportMarkEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // The color argument is passed through unchanged, so the renderer controls the door's tint
        // and alpha.
        door.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
