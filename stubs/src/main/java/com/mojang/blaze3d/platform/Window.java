// Stand-in for Mojang's Window: the fixed gui-scaled window size (427x240).
package com.mojang.blaze3d.platform;

public final class Window {
    public int getGuiScaledWidth() { return 427; }
    public int getGuiScaledHeight() { return 240; }
}
