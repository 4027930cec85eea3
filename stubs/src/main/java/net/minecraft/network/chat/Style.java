// Stand-in for Minecraft's net.minecraft.network.chat.Style: the formats (colour, bold, ...) applied to a component.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public record Style(List<ChatFormatting> formats) {
    public static final Style EMPTY = new Style(List.of());

    public Style applyFormats(ChatFormatting... more) {
        List<ChatFormatting> l = new ArrayList<>(formats);
        l.addAll(List.of(more));
        return new Style(List.copyOf(l));
    }
}
