// Stand-in for Minecraft's AbstractTickableSoundInstance: a sound ticked until it stops itself.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance {
    private boolean stopped;

    protected AbstractTickableSoundInstance(SoundEvent event, SoundSource source, RandomSource random) { super(event, source, random); }

    public abstract void tick();

    public boolean isStopped() { return stopped; }

    protected final void stop() { stopped = true; looping = false; }
}
