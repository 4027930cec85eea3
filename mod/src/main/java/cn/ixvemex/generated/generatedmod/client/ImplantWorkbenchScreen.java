/*
 * Container screen for ImplantWorkbenchMenu in the usual 176x166 layout: a 3x3 grid and one output
 * frame in the upper panel, with the player's inventory below. init adds a "?" button that opens
 * ImplantRecipeScreen with this screen as its parent, so closing the recipe browser returns here.
 * Only frames are drawn; the items inside them come from the menu.
 */
package cn.ixvemex.generated.generatedmod.client;

import cn.ixvemex.generated.generatedmod.ImplantWorkbenchMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class ImplantWorkbenchScreen extends AbstractContainerScreen<ImplantWorkbenchMenu> {
  private static final int PANEL = 0xFF172329;
  private static final int EDGE = 0xFF5BCBD0;
  private static final int SLOT = 0xFF2B3B42;
  private static final int TEXT = 0xFFE6F6F7;
  public ImplantWorkbenchScreen(ImplantWorkbenchMenu menu, Inventory inventory, Component title) {
    super(menu, inventory, title);
    this.imageWidth = 176;
    this.imageHeight = 166;
    this.titleLabelX = 8;
    this.titleLabelY = 6;
    this.inventoryLabelX = 8;
    this.inventoryLabelY = 72;
  }
  @Override
  protected void init() {
    // super.init runs first so that leftPos and topPos are set before the button is placed
    // relative to them.
    super.init();
    addRenderableWidget(Button.builder(Component.literal("?"), button ->
        minecraft.setScreen(new ImplantRecipeScreen(this)))
        .bounds(leftPos + 150, topPos + 3, 20, 16)
        .tooltip(Tooltip.create(Component.translatable("screen.generated_mod.implant_recipes")))
        .build());
  }
  @Override
  protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
    int left = leftPos, top = topPos;
    g.fill(left, top, left + imageWidth, top + imageHeight, 0xE8000000);
    g.fill(left + 2, top + 2, left + imageWidth - 2, top + 68, PANEL);
    g.renderOutline(left + 2, top + 2, imageWidth - 4, 66, EDGE);
    // The grid starts at (30, 17) on an 18 px pitch; the output frame at (124, 35) lines up with
    // its middle row, since 17 + 18 = 35.
    for (int y = 0; y < 3; y++) for (int x = 0; x < 3; x++) slot(g, left + 30 + x * 18, top + 17 + y * 18);
    slot(g, left + 124, top + 35);
    // The inventory rows start at 84 and end at 138, so the hotbar at 142 leaves a 4 px gap.
    for (int y = 0; y < 3; y++) for (int x = 0; x < 9; x++) slot(g, left + 8 + x * 18, top + 84 + y * 18);
    for (int x = 0; x < 9; x++) slot(g, left + 8 + x * 18, top + 142);
  }
  private void slot(GuiGraphics g, int x, int y) {
    g.fill(x - 1, y - 1, x + 17, y + 17, 0xFF81949A);
    g.fill(x, y, x + 16, y + 16, SLOT);
  }
  @Override
  protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
    g.drawString(font, title, titleLabelX, titleLabelY, TEXT, false);
    g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, TEXT, false);
  }
  @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    // The tooltip is drawn after the widgets and slots so it lies on top.
    super.render(g, mouseX, mouseY, partialTick); renderTooltip(g, mouseX, mouseY);
  }
  /**
   * The game keeps running while this screen is open.
   */
  @Override public boolean isPauseScreen() { return false; }
}
