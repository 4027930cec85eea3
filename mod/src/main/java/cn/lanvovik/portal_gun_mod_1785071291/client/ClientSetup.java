/*
 * Registers how the mod's entities are drawn on the client and the baked model layers the door
 * models need. A renderer that bakes a layer at construction, as GreenPortalRenderer does with
 * GreenDoorModel, depends on that layer being registered here.
 */
package cn.lanvovik.portal_gun_mod_1785071291.client;

import cn.lanvovik.portal_gun_mod_1785071291.client.model.GoldenDoorModel;
import cn.lanvovik.portal_gun_mod_1785071291.client.model.GreenDoorModel;
import cn.lanvovik.portal_gun_mod_1785071291.client.renderer.GreenPortalRenderer;
import cn.lanvovik.portal_gun_mod_1785071291.client.renderer.LaserProjectileRenderer;
import cn.lanvovik.portal_gun_mod_1785071291.client.renderer.PlasmaProjectileRenderer;
import cn.lanvovik.portal_gun_mod_1785071291.entity.ModEntities;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * 客户端设置事件处理
 */
@EventBusSubscriber(modid = "portal_gun_mod_1785071291", value = Dist.CLIENT)
public class ClientSetup {

    /**
     * Binds each entity type to a renderer factory; an entity type with no renderer registered
     * cannot be drawn on the client.
     */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Several projectile types share the vanilla thrown-item renderer, which draws them as a
        // flat item sprite.
        event.registerEntityRenderer(ModEntities.TELEPORT_PROJECTILE.get(), ThrownItemRenderer::new);
        // Teleport marks get a model-based renderer that bakes GreenDoorModel's layer.
        event.registerEntityRenderer(ModEntities.TELEPORT_MARK.get(), GreenPortalRenderer::new);
        event.registerEntityRenderer(ModEntities.PERMANGANIC_PROJECTILE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.TELEPORT_FLUID_PROJECTILE.get(), ThrownItemRenderer::new);
        // 激光枪使用自定义渲染器
        event.registerEntityRenderer(ModEntities.LASER_PROJECTILE.get(), LaserProjectileRenderer::new);
        // 等离子手枪使用自定义渲染器
        event.registerEntityRenderer(ModEntities.PLASMA_PROJECTILE.get(), PlasmaProjectileRenderer::new);
        event.registerEntityRenderer(ModEntities.SHIELD.get(), ThrownItemRenderer::new);
    }

    /**
     * Supplies the mesh definitions that renderers later bake by LAYER_LOCATION.
     */
    @SubscribeEvent
    public static void onRegisterLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Without this, baking GreenDoorModel.LAYER_LOCATION in GreenPortalRenderer's constructor
        // would find no model for that layer.
        event.registerLayerDefinition(GreenDoorModel.LAYER_LOCATION, GreenDoorModel::createBodyLayer);
        event.registerLayerDefinition(GoldenDoorModel.LAYER_LOCATION, GoldenDoorModel::createBodyLayer);
    }
}
