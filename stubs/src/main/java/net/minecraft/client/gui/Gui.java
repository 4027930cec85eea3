// Stand-in for Minecraft's Gui: the HUD's action-bar message.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.network.chat.Component;

public class Gui {
    public final List<Component> overlayMessages = new ArrayList<>();
    private int overlayMessageTime;

    public void setOverlayMessage(Component message, boolean animate) {
        overlayMessages.add(message);
        overlayMessageTime = 60;
    }

    public void tick() { if (overlayMessageTime > 0) overlayMessageTime--; }

    public void render(GuiGraphics g, DeltaTracker delta) {
        if (overlayMessageTime > 0) g.drawCenteredString(Minecraft.getInstance().font, overlayMessages.get(overlayMessages.size() - 1), 213, 172, -1);
    }
}
