// Stand-in for Minecraft's AbstractWidget: a placed widget with message, tooltip, focus and clicks.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x, y, width, height;
    private Component message;
    private Tooltip tooltip;
    private boolean focused;
    public boolean active = true, visible = true;

    public AbstractWidget(int x, int y, int width, int height, Component message) { this.x = x; this.y = y; this.width = width; this.height = height; this.message = message; }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        renderWidget(g, mouseX, mouseY, partialTick);
        // The tooltip is drawn at once on hover in this stub; Minecraft's widgets queue it through
        // the screen, with an optional delay.
        if (tooltip != null && isMouseOver(mouseX, mouseY)) g.renderTooltip(Minecraft.getInstance().font, tooltip.message(), mouseX, mouseY);
    }

    protected abstract void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    public void onClick(double mouseX, double mouseY) {}

    /**
     * No click sound plays in this stub, unlike Minecraft, which plays the button press sound on a
     * handled click.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }
    public boolean charTyped(char c, int modifiers) { return false; }
    public boolean isMouseOver(double mx, double my) { return active && visible && mx >= x && my >= y && mx < x + width && my < y + height; }
    public boolean isFocused() { return focused; }
    public void setFocused(boolean focused) { this.focused = focused; }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }
    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }
    public int getX() { return x; }
    public int getY() { return y; }
}
