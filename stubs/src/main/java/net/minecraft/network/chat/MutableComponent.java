// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: literal or translatable text (formats are not kept).
package net.minecraft.network.chat;

import java.util.Arrays;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;

    MutableComponent(String text, boolean translatable, Object[] args) { this.text = text; this.translatable = translatable; this.args = args; }

    // Hook: the translation key, or null for literal text.
    public String getKey() { return translatable ? text : null; }
    public MutableComponent withStyle(ChatFormatting... formats) { return this; }
    @Override public String getString() { return translatable ? Language.getInstance().format(text, args) : text; }
    @Override public String toString() { return translatable ? text + Arrays.toString(args) : "'" + text + "'"; }
}
