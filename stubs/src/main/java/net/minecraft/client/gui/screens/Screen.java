// Stand-in for Minecraft's Screen: widgets, init and rebuild, drawing, input passed to widgets.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;
    public int width, height;
    protected Minecraft minecraft;
    protected Font font;

    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {}

    protected void rebuildWidgets() {
        children.clear();
        setFocused(null);
        init();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { children.add(widget); return widget; }

    public List<AbstractWidget> children() { return children; }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        for (AbstractWidget w : List.copyOf(children)) w.render(g, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
    public void tick() {}
    public void removed() {}
    public void onClose() { minecraft.setScreen(null); }
    public boolean isPauseScreen() { return true; }

    public void setFocused(AbstractWidget widget) {
        if (focused != null) focused.setFocused(false);
        focused = widget;
        if (widget != null) widget.setFocused(true);
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape always closes in this stub; Minecraft first checks shouldCloseOnEsc and also
        // moves focus on Tab and the arrow keys.
        if (keyCode == InputConstants.KEY_ESCAPE) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(keyCode, scanCode, modifiers);
    }

    public boolean charTyped(char c, int modifiers) { return focused != null && focused.charTyped(c, modifiers); }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget w : List.copyOf(children))
            if (w.mouseClicked(mouseX, mouseY, button)) {
                if (children.contains(w)) setFocused(w);
                return true;
            }
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    public static boolean hasShiftDown() { return InputConstants.isKeyDown(0, InputConstants.KEY_LSHIFT) || InputConstants.isKeyDown(0, InputConstants.KEY_RSHIFT); }
}
