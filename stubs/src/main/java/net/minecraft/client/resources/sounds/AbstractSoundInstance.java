// Stand-in for Minecraft's AbstractSoundInstance: a sound event with volume, pitch and position.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;

/**
 * Has no volume, pitch or position getters, unlike Minecraft's.
 */
public abstract class AbstractSoundInstance implements SoundInstance {
    protected final SoundSource source;
    protected final ResourceLocation location;
    protected float volume = 1, pitch = 1;
    protected double x, y, z;
    protected boolean looping;
    protected int delay;
    protected RandomSource random;

    protected AbstractSoundInstance(SoundEvent event, SoundSource source, RandomSource random) {
        this.location = event.getLocation();
        this.source = source;
        this.random = random;
    }

    @Override public ResourceLocation getLocation() { return location; }
    @Override public boolean isLooping() { return looping; }
}
