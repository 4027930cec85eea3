// Stand-in for GeckoLib's GeoAnimatable: marks an object GeckoLib can animate.
package software.bernie.geckolib.animatable;

public interface GeoAnimatable {
}
