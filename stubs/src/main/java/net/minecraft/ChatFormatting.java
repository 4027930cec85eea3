// Stand-in for Minecraft's net.minecraft.ChatFormatting: legacy text colours and formats.
package net.minecraft;

public enum ChatFormatting {
    GRAY, AQUA
}
