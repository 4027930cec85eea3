/*
 * Read-only browser for recipes of the implant recipe type, shown one at a time as a 3x3
 * ingredient grid, an arrow and a result slot. init loads the recipes from the player's level,
 * sorts them, clamps the current index and builds the previous, done and next buttons.
 * changeRecipe moves the index with wraparound and is driven by those buttons or the arrow keys.
 * Each render clears hoveredStack, lets renderRecipe and drawIngredient set it when the mouse is
 * over a slot, then shows its tooltip last. Closing returns to the screen it was opened from.
 */
package cn.ixvemex.generated.generatedmod.client;

import cn.ixvemex.generated.generatedmod.GeneratedMod;
import cn.ixvemex.generated.generatedmod.ImplantRecipe;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipePattern;

public final class ImplantRecipeScreen extends Screen {
  private static final int PANEL_WIDTH = 340;
  private static final int PANEL_HEIGHT = 220;
  private static final int PANEL = 0xF0162329;
  private static final int PANEL_EDGE = 0xFF5BCBD0;
  private static final int SLOT = 0xFF2B3B42;
  private static final int SLOT_EDGE = 0xFF81949A;
  private static final int TEXT = 0xFFE6F6F7;
  private static final int MUTED = 0xFFA9C4C7;
  private static final int CYAN = 0xFF68E4EA;
  private static final int ORANGE = 0xFFFFB15A;

  /**
   * Restored by onClose; it is null when built with the no-argument constructor, and
   * setScreen(null) then closes the GUI.
   */
  private final Screen parent;
  /**
   * Starts empty so that render and changeRecipe work before init or without a player.
   */
  private List<RecipeHolder<ImplantRecipe>> recipes = List.of();
  /**
   * Kept across init calls such as window resizes, and clamped there.
   */
  private int recipeIndex;
  private Button previousButton;
  private Button nextButton;
  /**
   * Written during a render by whichever slot is under the mouse, and read at the end of that same
   * render.
   */
  private ItemStack hoveredStack = ItemStack.EMPTY;

  public ImplantRecipeScreen() {
    this(null);
  }

  public ImplantRecipeScreen(Screen parent) {
    super(Component.translatable("screen.generated_mod.implant_recipes"));
    this.parent = parent;
  }

  @Override
  public void onClose() {
    minecraft.setScreen(parent);
  }

  @Override
  protected void init() {
    // Without a player the previous list is kept, which is empty on first open.
    if (minecraft.player != null) {
      recipes = minecraft.player
          .level()
          .getRecipeManager()
          .getAllRecipesFor(GeneratedMod.IMPLANT_RECIPE_TYPE.get())
          .stream()
          .sorted(Comparator.comparing(holder -> holder.id().toString()))
          .toList();
    }
    // With 3 recipes the index is capped at 2; with none it becomes 0, which render never uses
    // because it checks isEmpty first.
    recipeIndex = Math.min(recipeIndex, Math.max(0, recipes.size() - 1));

    int left = panelLeft();
    int top = panelTop();
    previousButton = addRenderableWidget(
        Button.builder(Component.literal("<"), button -> changeRecipe(-1))
            .bounds(left + 20, top + PANEL_HEIGHT - 28, 28, 20)
            .build());
    addRenderableWidget(
        Button.builder(Component.translatable("gui.done"), button -> onClose())
            .bounds(left + 132, top + PANEL_HEIGHT - 28, 76, 20)
            .build());
    nextButton = addRenderableWidget(
        Button.builder(Component.literal(">"), button -> changeRecipe(1))
            .bounds(left + PANEL_WIDTH - 48, top + PANEL_HEIGHT - 28, 28, 20)
            .build());
    // Runs after both buttons exist, and disables them when there are fewer than two recipes.
    updateButtonState();
  }

  private void changeRecipe(int offset) {
    if (recipes.isEmpty()) {
      return;
    }
    // Wraps in both directions: with 4 recipes, 0 - 1 gives 3 and 3 + 1 gives 0.
    recipeIndex = Math.floorMod(recipeIndex + offset, recipes.size());
    updateButtonState();
  }

  /**
   * Because the index wraps, neither end is a dead end, so both buttons share one flag that is
   * true whenever more than one recipe exists.
   */
  private void updateButtonState() {
    boolean hasMultiple = recipes.size() > 1;
    if (previousButton != null) {
      previousButton.active = hasMultiple;
    }
    if (nextButton != null) {
      nextButton.active = hasMultiple;
    }
  }

  @Override
  public void renderBackground(
      GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    super.renderBackground(graphics, mouseX, mouseY, partialTick);
    int left = panelLeft();
    int top = panelTop();
    graphics.fill(left, top, left + PANEL_WIDTH, top + PANEL_HEIGHT, PANEL);
    graphics.renderOutline(
        left, top, PANEL_WIDTH, PANEL_HEIGHT, PANEL_EDGE);
    // A 1 px divider under the title row.
    graphics.fill(
        left + 1,
        top + 28,
        left + PANEL_WIDTH - 1,
        top + 29,
        0xFF31565B);
    graphics.drawCenteredString(
        font, title, width / 2, top + 9, TEXT);
  }

  @Override
  public void render(
      GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    super.render(graphics, mouseX, mouseY, partialTick);
    int left = panelLeft();
    int top = panelTop();
    // Reset each frame so the tooltip disappears once the mouse leaves every slot.
    hoveredStack = ItemStack.EMPTY;

    if (recipes.isEmpty()) {
      graphics.drawCenteredString(
          font,
          Component.translatable(
              "screen.generated_mod.no_implant_recipes"),
          width / 2,
          top + 94,
          ORANGE);
    } else {
      renderRecipe(
          graphics, left, top, recipes.get(recipeIndex).value(), mouseX, mouseY);
      // The page text gets a 1-based index and the total as its format arguments.
      graphics.drawCenteredString(
          font,
          Component.translatable(
              "screen.generated_mod.recipe_page",
              recipeIndex + 1,
              recipes.size()),
          width / 2,
          top + PANEL_HEIGHT - 42,
          MUTED);
    }
    // Drawn after every item so the tooltip lies on top.
    if (!hoveredStack.isEmpty()) {
      graphics.renderTooltip(font, hoveredStack, mouseX, mouseY);
    }
  }

  private void renderRecipe(
      GuiGraphics graphics,
      int left,
      int top,
      ImplantRecipe recipe,
      int mouseX,
      int mouseY) {
    // Ingredients are stored row-major with pattern.width columns, so cell (x, y) is at index x +
    // y * width.
    ShapedRecipePattern pattern = recipe.delegate().pattern;
    int gridLeft = left + 32;
    int gridTop = top + 49;
    graphics.drawString(
        font,
        Component.translatable("screen.generated_mod.ingredients"),
        gridLeft,
        top + 35,
        CYAN,
        false);
    for (int y = 0; y < 3; y++) {
      for (int x = 0; x < 3; x++) {
        // Smaller patterns fill the top-left: for width 2 and height 1, cells (0,0) and (1,0) use
        // indices 0 and 1, and the other seven are empty.
        Ingredient ingredient = x < pattern.width() && y < pattern.height()
            ? pattern.ingredients().get(x + y * pattern.width())
            : Ingredient.EMPTY;
        drawIngredient(
            graphics, ingredient, gridLeft + x * 32, gridTop + y * 32, mouseX, mouseY);
      }
    }
    graphics.drawCenteredString(font, Component.literal("->"), left + 176, top + 91, ORANGE);

    // Needs minecraft.player; this path is reached only with recipes loaded, and init loads them
    // only when a player exists.
    ItemStack result = recipe.getResultItem(minecraft.player.level().registryAccess());
    int resultLeft = left + 232;
    int resultTop = top + 73;
    graphics.drawCenteredString(
        font,
        Component.translatable("screen.generated_mod.result"),
        resultLeft + 24,
        top + 35,
        CYAN);
    drawSlot(graphics, resultLeft, resultTop, 48);
    // The offset of 16 centers the 16 px icon in the 48 px slot; the decorations draw the stack
    // count.
    graphics.renderItem(result, resultLeft + 16, resultTop + 16);
    graphics.renderItemDecorations(font, result, resultLeft + 16, resultTop + 16);
    if (isInside(mouseX, mouseY, resultLeft, resultTop, 48)) {
      hoveredStack = result;
    }
    // The name is clipped to 112 px so it stays under the result slot.
    String name = font.plainSubstrByWidth(result.getHoverName().getString(), 112);
    graphics.drawCenteredString(font, name, resultLeft + 24, top + 132, TEXT);
    graphics.drawCenteredString(
        font,
        Component.translatable("screen.generated_mod.recipe_uses_workbench"),
        width / 2,
        top + 157,
        MUTED);
  }

  private void drawIngredient(
      GuiGraphics graphics,
      Ingredient ingredient,
      int x,
      int y,
      int mouseX,
      int mouseY) {
    drawSlot(graphics, x, y, 32);
    ItemStack[] stacks = ingredient.getItems();
    // Empty cells show only the slot frame and never set the hovered stack.
    if (stacks.length == 0) {
      return;
    }
    // Cycle through the matching items once per second
    int frame = minecraft.player.tickCount / 20;
    // floorMod picks the frame's item: at tickCount 65, frame is 3, and with two matching items
    // this shows index 1. The +8 offset centers the icon in the 32 px cell.
    ItemStack stack = stacks[Math.floorMod(frame, stacks.length)];
    graphics.renderItem(stack, x + 8, y + 8);
    if (isInside(mouseX, mouseY, x, y, 32)) {
      hoveredStack = stack;
    }
  }

  private void drawSlot(GuiGraphics graphics, int x, int y, int size) {
    // The border lies 1 px outside the given size, so a 32 px slot covers 34 px.
    graphics.fill(x - 1, y - 1, x + size + 1, y + size + 1, SLOT_EDGE);
    graphics.fill(x, y, x + size, y + size, SLOT);
  }

  private boolean isInside(
      int mouseX, int mouseY, int x, int y, int size) {
    // A half-open test: a 32 px slot at x reacts for mouseX from x to x + 31.
    return mouseX >= x && mouseX < x + size && mouseY >= y && mouseY < y + size;
  }

  private int panelLeft() {
    // Integer halves center the panel, so odd window sizes round toward the left and top.
    return width / 2 - PANEL_WIDTH / 2;
  }

  private int panelTop() {
    return height / 2 - PANEL_HEIGHT / 2;
  }

  @Override
  public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
    // The arrow keys page through recipes and consume the key press; all other keys go to the
    // default handling, such as Escape calling onClose.
    if (keyCode == InputConstants.KEY_LEFT) {
      changeRecipe(-1);
      return true;
    }
    if (keyCode == InputConstants.KEY_RIGHT) {
      changeRecipe(1);
      return true;
    }
    return super.keyPressed(keyCode, scanCode, modifiers);
  }

  @Override
  public boolean isPauseScreen() {
    return false;
  }
}
