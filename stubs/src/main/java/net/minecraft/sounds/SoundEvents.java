// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: the vanilla sounds used here (plain SoundEvents, none as Holders).
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * This stub has only these seven sounds; Minecraft's SoundEvents declares hundreds.
 */
public final class SoundEvents {
    public static final SoundEvent SHIELD_BLOCK = reg("item.shield.block"), FIREWORK_ROCKET_BLAST = reg("entity.firework_rocket.blast"),
            ANVIL_USE = reg("block.anvil.use"), PISTON_EXTEND = reg("block.piston.extend"), NOTE_BLOCK_BASS = reg("block.note_block.bass"),
            EXPERIENCE_ORB_PICKUP = reg("entity.experience_orb.pickup"), SPLASH_POTION_THROW = reg("entity.splash_potion.throw");

    private static SoundEvent reg(String path) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(path);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
