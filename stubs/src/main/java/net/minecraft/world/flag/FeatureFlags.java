// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlags: the vanilla flag sets.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet DEFAULT_FLAGS = FeatureFlagSet.of();
    private FeatureFlags() { }
}
