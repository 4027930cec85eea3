/*
 * Registers the mod's sound events through a NeoForge deferred register. Each constant is a holder
 * that resolves only once SOUND_EVENTS has been registered on the mod bus, so get() must not be
 * called before then.
 */
package cn.lanvovik.portal_gun_mod_1785071291.sound;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, "portal_gun_mod_1785071291");

    public static final DeferredHolder<SoundEvent, SoundEvent> PORTAL_CLOSE = register("portal_close");
    public static final DeferredHolder<SoundEvent, SoundEvent> LASER_GUN_SHOOT = register("laser_gun_shoot");
    public static final DeferredHolder<SoundEvent, SoundEvent> PORTAL_GUN_OPEN = register("portal_gun_open");

    /**
     * Uses the register's namespace and the given name as the path, so each event id matches its
     * registry key; variable-range events scale their audible distance with volume.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("portal_gun_mod_1785071291", name)));
    }
}
