// Stand-in for Minecraft's SoundManager: records played sounds, ticks tickable ones until stopped.
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.resources.sounds.*;

public class SoundManager {
    public final List<SoundInstance> played = new ArrayList<>();
    private final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance sound) {
        played.add(sound);
        playing.add(sound);
    }

    public void tick(boolean paused) {
        if (paused) return;
        for (SoundInstance s : List.copyOf(playing)) {
            if (s instanceof AbstractTickableSoundInstance t && !t.isStopped()) t.tick();
            // A non-looping sound ends on the first unpaused tick here; Minecraft keeps it until
            // its audio finishes.
            if (s instanceof AbstractTickableSoundInstance t ? t.isStopped() : !s.isLooping()) playing.remove(s);
        }
    }

    public boolean isActive(SoundInstance sound) { return playing.contains(sound); }

    public void stop(SoundInstance sound) { playing.remove(sound); }
}
