/*
 * Container screen for ImplantMenu, drawn with flat fills: a dark upper panel with a body
 * silhouette in its middle, frames for the ten implant slots, and the player's inventory grid.
 * renderBg draws only frames; the items in them come from the menu through
 * AbstractContainerScreen. renderLabels names each implant slot by pairing
 * ImplantSlotType.values() with SLOT_POSITIONS by ordinal. The array's order must therefore follow
 * the enum, and it must have at least as many entries.
 */
package cn.ixvemex.generated.generatedmod.client;

import cn.ixvemex.generated.generatedmod.ImplantMenu;
import cn.ixvemex.generated.generatedmod.ImplantSlotType;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Inventory;

public final class ImplantScreen extends AbstractContainerScreen<ImplantMenu> {
  private static final int PANEL = 0xFF111A20;
  private static final int PANEL_EDGE = 0xFF4DCCD1;
  private static final int SLOT_DARK = 0xFF26353C;
  private static final int SLOT_EDGE = 0xFF84969C;
  private static final int CYAN = 0xFF68E4EA;
  private static final int ORANGE = 0xFFFF8A2B;
  private static final int TEXT = 0xFFE6F6F7;
  /**
   * Offsets from leftPos and topPos; renderBg draws a frame at every entry, while renderLabels
   * reads them by enum ordinal.
   */
  private static final int[][] SLOT_POSITIONS = new int[][] {
    {34, 32}, {250, 32}, {34, 68}, {250, 68},
    {34, 104}, {250, 104}, {142, 104}, {96, 68},
    {200, 68}, {96, 32},
  };

  public ImplantScreen(
      ImplantMenu menu, Inventory inventory, Component title) {
    super(menu, inventory, title);
    // These sizes are set in the constructor so AbstractContainerScreen centers the larger 320x230
    // image when it computes leftPos and topPos.
    this.imageWidth = 320;
    this.imageHeight = 230;
    this.titleLabelX = 10;
    this.titleLabelY = 6;
    this.inventoryLabelX = 10;
    // Puts the inventory label just above the inventory grid, which starts at y 154.
    this.inventoryLabelY = 142;
  }

  @Override
  protected void renderBg(
      GuiGraphics graphics,
      float partialTick,
      int mouseX,
      int mouseY) {
    int left = this.leftPos;
    int top = this.topPos;
    // A near-opaque black backdrop first, then the upper panel spanning y 2 to 132 that holds the
    // implant frames.
    graphics.fill(left, top, left + this.imageWidth, top + this.imageHeight, 0xF0000000);
    graphics.fill(left + 2, top + 2, left + this.imageWidth - 2, top + 132, PANEL);
    graphics.renderOutline(left + 2, top + 2, this.imageWidth - 4, 130, PANEL_EDGE);
    // The center column runs from x 138 to 182, so its middle at 160 matches the silhouette and
    // the status text.
    graphics.fill(left + 138, top + 20, left + 182, top + 122, 0xFF15272D);
    graphics.renderOutline(left + 138, top + 20, 44, 102, 0xFF3C7278);
    drawBodySilhouette(graphics, left + 160, top + 30);
    for (int[] pos : SLOT_POSITIONS) {
      drawSlot(graphics, left + pos[0], top + pos[1]);
    }
    drawInventorySlots(graphics, left, top);
    graphics.drawCenteredString(
        this.font,
        Component.translatable("screen.generated_mod.surgery_status"),
        left + 160,
        top + 123,
        ORANGE);
  }

  private void drawBodySilhouette(
      GuiGraphics graphics, int centerX, int top) {
    // Head, torso, arms, two legs and a cyan spine, all placed relative to centerX and top.
    graphics.fill(centerX - 4, top, centerX + 4, top + 8, 0xFF6FC7CC);
    graphics.fill(centerX - 3, top + 9, centerX + 3, top + 31, 0xFF497A80);
    graphics.fill(centerX - 8, top + 11, centerX - 4, top + 28, 0xFF497A80);
    graphics.fill(centerX + 4, top + 11, centerX + 8, top + 28, 0xFF497A80);
    graphics.fill(centerX - 3, top + 32, centerX, top + 58, 0xFF375F65);
    graphics.fill(centerX + 1, top + 32, centerX + 4, top + 58, 0xFF375F65);
    graphics.fill(centerX - 1, top + 13, centerX + 1, top + 48, CYAN);
  }

  private void drawSlot(GuiGraphics graphics, int x, int y) {
    // An 18 px frame around a 16 px inner square, spanning x - 1 to x + 17.
    graphics.fill(x - 1, y - 1, x + 17, y + 17, SLOT_EDGE);
    graphics.fill(x, y, x + 16, y + 16, SLOT_DARK);
  }

  private void drawInventorySlots(GuiGraphics graphics, int left, int top) {
    for (int row = 0; row < 3; row++) {
      for (int column = 0; column < 9; column++) {
        // Three rows on an 18 px pitch from y 154 end at 208, so the hotbar at 212 leaves a 4 px
        // gap.
        drawSlot(graphics, left + 8 + column * 18, top + 154 + row * 18);
      }
    }
    for (int column = 0; column < 9; column++) {
      drawSlot(graphics, left + 8 + column * 18, top + 212);
    }
  }

  @Override
  protected void renderLabels(
      GuiGraphics graphics, int mouseX, int mouseY) {
    graphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, TEXT, false);
    graphics.drawString(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, TEXT, false);
    for (int i = 0; i < ImplantSlotType.values().length; i++) {
      // Coordinates here are relative to the panel, since labels are drawn translated to leftPos
      // and topPos. Each name sits 11 px above its slot, centered at slot x + 8 minus half the
      // text width.
      int[] pos = SLOT_POSITIONS[i];
      MutableComponent name = Component.translatable("implant_slot.generated_mod." + ImplantSlotType.values()[i].id());
      int y = pos[1] - 11;
      int x = pos[0] + 8 - this.font.width(name) / 2;
      graphics.drawString(this.font, name, x, y, CYAN, false);
    }
  }

  @Override
  public void render(
      GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    super.render(graphics, mouseX, mouseY, partialTick);
    // Called after super.render so the hovered slot's tooltip lies on top.
    this.renderTooltip(graphics, mouseX, mouseY);
  }

  @Override
  public boolean isPauseScreen() { return false; }
}
