// Stand-in for Mojang's InputConstants: key codes, key objects and held-key state.
package com.mojang.blaze3d.platform;

import java.util.*;
import net.minecraft.network.chat.Component;

public class InputConstants {
    public static final int KEY_I = 73, KEY_U = 85, KEY_ESCAPE = 256, KEY_RIGHT = 262, KEY_LEFT = 263, KEY_LSHIFT = 340, KEY_LALT = 342, KEY_RSHIFT = 344;
    // Hook: the keyboard keys held down now (a run adds and removes codes).
    public static final Set<Integer> HELD = new HashSet<>();

    /**
     * Ignores the window and reads HELD, not GLFW.
     */
    public static boolean isKeyDown(long window, int key) { return HELD.contains(key); }

    public enum Type {
        KEYSYM, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int code) { return keys.computeIfAbsent(code, c -> new Key(this, c)); }
    }

    public record Key(Type type, int value) {
        public Type getType() { return type; }
        public int getValue() { return value; }

        public String getName() {
            // Other keys are named by code, as key.keyboard.256, not the game's
            // key.keyboard.escape.
            return (type == Type.MOUSE ? "key.mouse." : "key.keyboard.") + (type == Type.KEYSYM && (value >= 65 && value <= 90 || value >= 48 && value <= 57) ? String.valueOf((char) (value | 32)) : value);
        }

        public Component getDisplayName() {
            String n = getName();
            return n.length() == 14 ? Component.literal(n.substring(13).toUpperCase()) : Component.translatable(n);
        }
    }
}
