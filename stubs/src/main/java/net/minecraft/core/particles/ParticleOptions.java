// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions: one particle kind with its parameters.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
