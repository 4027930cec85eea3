// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: the vanilla particle kinds used here.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Types carry no codecs here, unlike Minecraft's.
 */
public final class ParticleTypes {
    public static final ParticleType<DustParticleOptions> DUST = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "dust", new ParticleType<>());
    public static final SimpleParticleType END_ROD = Registry.register(BuiltInRegistries.PARTICLE_TYPE, "end_rod", new SimpleParticleType());
}
