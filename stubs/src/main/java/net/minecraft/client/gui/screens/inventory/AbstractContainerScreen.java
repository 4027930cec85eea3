// Stand-in for Minecraft's AbstractContainerScreen: a menu's screen with slots, labels, slot clicks.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Component playerInventoryTitle;
    protected int imageWidth = 176, imageHeight = 166, titleLabelX = 8, titleLabelY = 6, inventoryLabelX = 8, inventoryLabelY = 72, leftPos, topPos;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.playerInventoryTitle = Component.translatable("container.inventory");
    }

    @Override protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }

    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        for (Slot slot : menu.slots)
            if (slot.isActive()) {
                g.renderItem(slot.getItem(), leftPos + slot.x, topPos + slot.y);
                g.renderItemDecorations(font, slot.getItem(), leftPos + slot.x, topPos + slot.y);
            }
        renderLabels(g, mouseX, mouseY);
    }

    @Override public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) { renderBg(g, partialTick, mouseX, mouseY); }

    protected abstract void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // Labels are drawn at their raw coordinates in this stub; Minecraft shifts them by leftPos
        // and topPos through the pose stack.
        g.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
        g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0x404040, false);
    }

    protected void renderTooltip(GuiGraphics g, int mouseX, int mouseY) {
        Slot s = findSlot(mouseX, mouseY);
        if (menu.getCarried().isEmpty() && s != null && s.hasItem()) g.renderTooltip(font, s.getItem(), mouseX, mouseY);
    }

    private Slot findSlot(double mouseX, double mouseY) {
        double x = mouseX - leftPos, y = mouseY - topPos;
        for (Slot s : menu.slots) if (s.isActive() && x >= s.x - 1 && x < s.x + 17 && y >= s.y - 1 && y < s.y + 17) return s;
        return null;
    }

    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        Slot slot = findSlot(mouseX, mouseY);
        boolean outside = mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + imageWidth || mouseY >= topPos + imageHeight;
        // Only buttons 0 and 1 send a click in this stub, as PICKUP or QUICK_MOVE; Minecraft's
        // screen also handles drag-splitting, double-click collecting and middle-click cloning.
        if ((slot != null || outside) && button < 2)
            minecraft.gameMode.handleInventoryMouseClick(menu.containerId, slot != null ? slot.index : -999, button, slot != null && hasShiftDown() ? ClickType.QUICK_MOVE : ClickType.PICKUP, minecraft.player);
        return true;
    }

    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (super.keyPressed(keyCode, scanCode, modifiers)) return true;
        // Apart from Escape, only the inventory key is handled in this stub; Minecraft also
        // handles the hotbar number keys and the drop key here.
        if (!minecraft.options.keyInventory.matches(keyCode, scanCode)) return false;
        onClose();
        return true;
    }

    @Override public void removed() { if (minecraft.player != null) menu.removed(minecraft.player); }

    @Override public void onClose() { minecraft.player.closeContainer(); super.onClose(); }

    @Override public boolean isPauseScreen() { return false; }
}
