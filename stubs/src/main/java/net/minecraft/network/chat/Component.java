// Stand-in for Minecraft's net.minecraft.network.chat.Component: literal or translatable text.
package net.minecraft.network.chat;

/**
 * Unlike Minecraft's, this stub has no style or sibling parts.
 */
public interface Component {
    String getString();
    static MutableComponent literal(String text) { return new MutableComponent(text, false, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, true, args); }
    static MutableComponent empty() { return literal(""); }
}
