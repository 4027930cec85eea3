/*
 * Reuses the green door's shape, part lookup and drawing, and differs only in the model layer it
 * is registered under, so a golden door is baked and textured on its own.
 */
package cn.lanvovik.portal_gun_mod_1785071291.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * 金色传送门模型 — 与绿色门同形，只占用自己的模型层。
 */
public class GoldenDoorModel extends GreenDoorModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", "golden_door"), "main");

    public GoldenDoorModel(ModelPart root) {
        super(root);
    }

    /**
     * Returns the green door's definition unchanged, so any edit to that shape changes both doors.
     */
    public static LayerDefinition createBodyLayer() {
        return GreenDoorModel.createBodyLayer();
    }
}
