package cn.ixvemex.generated.generatedmod.client;

import software.bernie.geckolib.animatable.GeoAnimatable;

/**
 * Only the type argument of ClientImplantModel. Abstract, so it needs none of GeoAnimatable's
 * methods.
 */
public abstract class ClientImplantAnimatable implements GeoAnimatable {
}
