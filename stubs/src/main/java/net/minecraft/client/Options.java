// Stand-in for Minecraft's Options: the vanilla key mappings and the HUD switch.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants.Type;
import java.util.*;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", Type.KEYSYM, 87, "key.categories.movement"),
        keyLeft = new KeyMapping("key.left", Type.KEYSYM, 65, "key.categories.movement"),
        keyDown = new KeyMapping("key.back", Type.KEYSYM, 83, "key.categories.movement"),
        keyRight = new KeyMapping("key.right", Type.KEYSYM, 68, "key.categories.movement"),
        keyJump = new KeyMapping("key.jump", Type.KEYSYM, 32, "key.categories.movement"),
        keyShift = new KeyMapping("key.sneak", Type.KEYSYM, 340, "key.categories.movement"),
        keyInventory = new KeyMapping("key.inventory", Type.KEYSYM, 69, "key.categories.inventory"),
        keyAttack = new KeyMapping("key.attack", Type.MOUSE, 0, "key.categories.gameplay"),
        keyUse = new KeyMapping("key.use", Type.MOUSE, 1, "key.categories.gameplay");
    /**
     * Only these nine mappings are listed in this stub, in a List; Minecraft's own options hold
     * many more, such as chat, drop and the hotbar keys.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyAttack, keyUse, keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift, keyInventory));
    public boolean hideGui;
}
