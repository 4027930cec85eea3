/*
 * Supplies one shared GeckoLib model that gives every ClientImplantAnimatable the same fixed
 * geometry, texture and animation files in the generated_mod namespace. Each getter ignores its
 * argument and returns a constant, so all implants look and animate alike.
 */
package cn.ixvemex.generated.generatedmod.client;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class ClientImplantModel extends GeoModel<ClientImplantAnimatable> {
    public static final ClientImplantModel INSTANCE = new ClientImplantModel();
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("generated_mod", "geo/importbody-2.geo.json");
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("generated_mod", "textures/entity/importbody.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("generated_mod", "animations/attack-7.json");

    /**
     * The constructor is private, so INSTANCE is the only instance and every renderer shares it.
     */
    private ClientImplantModel() {}

    @Override
    public ResourceLocation getModelResource(ClientImplantAnimatable animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(ClientImplantAnimatable animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(ClientImplantAnimatable animatable) {
        return ANIMATION;
    }
}
