// Stand-in for Minecraft's KeyMapping: a named binding with held state and a click count.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.*;
import net.minecraft.network.chat.Component;

public class KeyMapping {
    public static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final InputConstants.Key key;
    private boolean isDown;
    private int clickCount;

    /**
     * The category argument is dropped.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        ALL.add(this);
    }

    public static void click(InputConstants.Key key) { for (KeyMapping m : ALL) if (m.key == key) m.clickCount++; }
    public static void releaseAll() { for (KeyMapping m : ALL) { m.clickCount = 0; m.isDown = false; } }

    public boolean isDown() { return isDown; }
    public void setDown(boolean down) { isDown = down; }

    public boolean consumeClick() { return clickCount > 0 && clickCount-- > 0; }

    public String getName() { return name; }
    public InputConstants.Key getKey() { return key; }
    /**
     * The scancode is ignored; only the keysym is compared.
     */
    public boolean matches(int keysym, int scancode) { return key == InputConstants.Type.KEYSYM.getOrCreate(keysym); }
    public Component getTranslatedKeyMessage() { return key.getDisplayName(); }
}
