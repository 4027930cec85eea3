// Stand-in for Minecraft's Font: text widths from the default glyph widths.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /**
     * Widths come from this fixed table in this stub, unlike Minecraft, which reads them from the
     * loaded font resources.
     */
    private static int charWidth(char c) { return "i!|.,:;'".indexOf(c) >= 0 ? 2 : c == 'l' ? 3 : " It[]()\"*".indexOf(c) >= 0 ? 4 : "fk<>".indexOf(c) >= 0 ? 5 : 6; }

    public int width(String text) { return text.chars().map(c -> charWidth((char) c)).sum(); }

    public int width(Component text) { return width(text.getString()); }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int w = 0, i = 0;
        while (i < text.length() && (w += charWidth(text.charAt(i))) <= maxWidth) i++;
        return text.substring(0, i);
    }
}
