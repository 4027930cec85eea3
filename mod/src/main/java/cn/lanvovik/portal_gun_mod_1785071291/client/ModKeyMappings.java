/*
 * Declares three key mappings and registers them so they show in the controls menu. Each mapping
 * is wrapped in Lazy, so the KeyMapping is built on the first get() call. Later calls return that
 * same instance, which means ModClientEvents polls the exact objects registered here.
 */
package cn.lanvovik.portal_gun_mod_1785071291.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.util.Lazy;

/**
 * 按键绑定注册
 */
@EventBusSubscriber(modid = "portal_gun_mod_1785071291", value = Dist.CLIENT)
public class ModKeyMappings {

    /**
     * This shared category translation key groups all three bindings under one heading in the
     * controls screen.
     */
    public static final String KEY_CATEGORY = "key.categories.portal_gun_mod_1785071291";
    /**
     * The coordinate screen key defaults to U and can be rebound by the player.
     */
    public static final Lazy<KeyMapping> OPEN_COORDINATE_GUI = Lazy.of(
            () -> new KeyMapping(
                    "key.portal_gun_mod_1785071291.open_coordinate_gui",
                    InputConstants.Type.KEYSYM,
                    InputConstants.KEY_U,
                    KEY_CATEGORY
            )
    );

    // 默认左Alt键
    public static final Lazy<KeyMapping> REFILL_FLUID = Lazy.of(
            () -> new KeyMapping(
                    "key.portal_gun_mod_1785071291.refill_fluid",
                    InputConstants.Type.KEYSYM,
                    InputConstants.KEY_LALT,
                    KEY_CATEGORY
            )
    );

    // 激光枪伤害设置按键（默认I键）
    public static final Lazy<KeyMapping> SET_LASER_DAMAGE = Lazy.of(
            () -> new KeyMapping(
                    "key.portal_gun_mod_1785071291.set_laser_damage",
                    InputConstants.Type.KEYSYM,
                    InputConstants.KEY_I,
                    KEY_CATEGORY
            )
    );

    /**
     * Each get() here creates and caches its mapping. If a mapping were not registered, it would
     * never receive input, and consumeClick in the tick handler would always return false.
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_COORDINATE_GUI.get());
        event.register(REFILL_FLUID.get());
        event.register(SET_LASER_DAMAGE.get());
    }
}
