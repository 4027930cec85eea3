/*
 * Shows a centered settings panel whose buttons send numbered actions through
 * DefenseClient.action: the toggle, mode and projectile buttons, the add and crosshair buttons
 * beside the text box, one remove button per listed target, and a clear button. The screen keeps
 * the last state tag and the DefenseSettings parsed from it. update replaces both and rebuilds the
 * widgets, so labels, enabled flags and the target list follow each new state. Paging stays local:
 * the page field survives rebuilds, and init clamps it to the current target count.
 * renderBackground draws the panel, status line, target rows and notice beneath the widgets.
 */
package cn.ixvemex.generated.generatedmod.client;

import cn.ixvemex.generated.generatedmod.DefenseSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

/**
 * Screen for the auto-defense settings, built from a state tag that holds the "Installed",
 * "Powered" and "Notice" keys. Every change is sent as a numbered action through DefenseClient;
 * the screen never edits the settings itself.
 */
public final class DefenseScreen extends Screen {
  /**
   * Read directly for "Installed", "Powered" and "Notice", while settings is parsed from the same
   * tag; the constructor and update replace the two together so they never disagree.
   */
  private CompoundTag state;
  private DefenseSettings settings;
  private EditBox input;
  /**
   * Zero-based page of the target list; it is kept across rebuilds and clamped by init.
   */
  private int page;
  /**
   * left, top and panelWidth are computed in init and reused by renderBackground, so drawing lines
   * up with the widgets only once init has run.
   */
  private int left;
  private int top;
  private int panelWidth;
  private static final int PANEL_HEIGHT = 224;
  /**
   * init and renderBackground both use index = page * PAGE_SIZE + i, so each remove button sits on
   * the row it belongs to.
   */
  private static final int PAGE_SIZE = 4;

  public DefenseScreen(CompoundTag state) {
    super(Component.translatable("screen.generated_mod.defense"));
    this.state = state;
    this.settings = DefenseSettings.fromTag(state);
  }

  /**
   * rebuildWidgets runs init again, which carries over the typed draft and the current page.
   */
  public void update(CompoundTag newState) {
    this.state = newState;
    this.settings = DefenseSettings.fromTag(newState);
    rebuildWidgets();
  }

  /**
   * Prefixes the key, so tr("mode", x) looks up "screen.generated_mod.defense_mode" with x as its
   * format argument.
   */
  private Component tr(String key, Object... args) {
    return Component.translatable("screen.generated_mod.defense_" + key, args);
  }

  @Override
  protected void init() {
    // rebuildWidgets drops all widgets and calls init again, so read the typed text first and put
    // it back into the new box. The first init has no box yet and starts empty.
    String draft = input == null ? "" : input.getValue();
    // The width is capped at 360 but shrinks to leave 4 px per side on narrow windows: a width of
    // 300 gives panelWidth 292 and left 4.
    panelWidth = Math.min(360, width - 8);
    left = (width - panelWidth) / 2;
    top = (height - PANEL_HEIGHT) / 2;
    // Three equal buttons with 8 px outer margins and 4 px gaps: at 360, (360 - 24) / 3 = 112,
    // placed at offsets 8, 124 and 240.
    int buttonWidth = (panelWidth - 24) / 3;
    Button toggle = addRenderableWidget(
        Button.builder(
                tr(settings.enabled ? "on" : "off"),
                b -> DefenseClient.action(1, ""))
            .bounds(left + 8, top + 46, buttonWidth, 20)
            .build());
    Button mode = addRenderableWidget(
        Button.builder(
                tr("mode", tr("mode_" + settings.mode)),
                b -> DefenseClient.action(2, ""))
            .bounds(left + 12 + buttonWidth, top + 46, buttonWidth, 20)
            .build());
    Button projectile = addRenderableWidget(
        Button.builder(
                tr(settings.projectiles ? "projectiles_on" : "projectiles_off"),
                b -> DefenseClient.action(3, ""))
            .bounds(left + 16 + buttonWidth * 2, top + 46, buttonWidth, 20)
            .build());
    // Without an installed device only the three setting buttons are disabled; the input, add,
    // crosshair, remove and clear buttons stay usable.
    boolean installed = state.getBoolean("Installed");
    toggle.active = installed;
    mode.active = installed;
    projectile.active = installed;
    // The width panelWidth - 151 leaves room on the right for add and crosshair: at 360 the box
    // spans offsets 9 to 218, and add starts at 222.
    input = addRenderableWidget(
        new EditBox(
            font, left + 9, top + 75, panelWidth - 151, 18, tr("input")));
    input.setMaxLength(128);
    input.setValue(draft);
    input.setHint(tr("input"));
    // Sends the box text unchanged as the argument of action 5; the box is not cleared, and a
    // rebuild carries the text over.
    addRenderableWidget(
        Button.builder(
                tr("add"),
                b -> DefenseClient.action(5, input.getValue()))
            .bounds(left + panelWidth - 138, top + 74, 48, 20)
            .build());
    addRenderableWidget(
        Button.builder(
                tr("crosshair"),
                b -> DefenseClient.action(4, ""))
            .bounds(left + panelWidth - 86, top + 74, 78, 20)
            .build());
    // Follows the map's iteration order, which renderBackground repeats, so rows and remove
    // buttons match.
    List<Map.Entry<String, String>> targets = new ArrayList<>(settings.targets.entrySet());
    // Ceiling division with at least one page: 0 targets give 1 page, 5 give 2, 8 give 2.
    int pages = Math.max(1, (targets.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    // Keeps page valid after targets shrink: on the second page with 5 targets, removing one
    // leaves 1 page and page drops to 0.
    page = Math.max(0, Math.min(page, pages - 1));
    for (int i = 0; i < PAGE_SIZE; i++) {
      int index = page * PAGE_SIZE + i;
      if (index >= targets.size()) break;
      // The key is captured per button, so action 6 receives the map key rather than the displayed
      // value.
      String key = targets.get(index).getKey();
      addRenderableWidget(
          Button.builder(
                  tr("remove"),
                  b -> DefenseClient.action(6, key))
              .bounds(left + panelWidth - 49, top + 116 + i * 18, 40, 16)
              .build());
    }
    // Paging only changes the local page and rebuilds; nothing is sent. The buttons are disabled
    // at either end, and init clamps page anyway.
    Button previous = addRenderableWidget(
        Button.builder(Component.literal("<"), b -> {
          page--;
          rebuildWidgets();
        }).bounds(left + panelWidth - 81, top + 97, 20, 16).build());
    Button next = addRenderableWidget(
        Button.builder(Component.literal(">"), b -> {
          page++;
          rebuildWidgets();
        }).bounds(left + panelWidth - 29, top + 97, 20, 16).build());
    previous.active = page > 0;
    next.active = page + 1 < pages;
    addRenderableWidget(
        Button.builder(
                tr("clear"),
                b -> DefenseClient.action(7, ""))
            .bounds(left + 8, top + 197, 70, 20)
            .build());
    addRenderableWidget(
        Button.builder(
                Component.translatable("gui.done"),
                b -> onClose())
            .bounds(left + panelWidth - 78, top + 197, 70, 20)
            .build());
  }

  @Override
  public void renderBackground(
      GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    super.renderBackground(g, mouseX, mouseY, partialTick);
    // Drawn in renderBackground so that the widgets, drawn afterwards, appear on top of the panel.
    g.fill(left, top, left + panelWidth, top + PANEL_HEIGHT, 0xFF101C24);
    g.renderOutline(left, top, panelWidth, PANEL_HEIGHT, 0xFFE46C6C);
    g.drawCenteredString(font, title, width / 2, top + 8, 0xFFFFA0A0);
    // Not installed takes priority over no power; only the "ready" status is drawn green, and the
    // other two are orange.
    String status = !state.getBoolean("Installed")
        ? "not_installed"
        : !state.getBoolean("Powered") ? "no_power" : "ready";
    g.drawCenteredString(
        font,
        tr(status),
        width / 2,
        top + 27,
        status.equals("ready") ? 0xFF9EE8BE : 0xFFFFBF70);
    // The fixed cap is passed as the second format argument, next to the target count.
    g.drawString(
        font,
        tr("targets", settings.targets.size(), DefenseSettings.MAX_TARGETS),
        left + 9,
        top + 102,
        0xFFB6CBD3,
        false);
    // Centered between the two paging buttons, whose inner edges lie at panelWidth - 61 and
    // panelWidth - 29.
    g.drawCenteredString(
        font, String.valueOf(page + 1), left + panelWidth - 45, top + 101, 0xFFFFFFFF);
    List<Map.Entry<String, String>> targets = new ArrayList<>(settings.targets.entrySet());
    for (int i = 0; i < PAGE_SIZE; i++) {
      int index = page * PAGE_SIZE + i;
      if (index >= targets.size()) break;
      Map.Entry<String, String> entry = targets.get(index);
      // Keys starting with "type:" get the type label and all others the individual label; the map
      // value supplies the shown name.
      String label = tr(
              entry.getKey().startsWith("type:") ? "type" : "individual")
          .getString()
          + " "
          + entry.getValue();
      // Rows are 17 px tall on an 18 px stride, leaving a 1 px gap. The label is cut to panelWidth
      // - 68 px, so it ends at panelWidth - 56, left of the remove button at panelWidth - 49.
      g.fill(left + 8, top + 116 + i * 18, left + panelWidth - 8,
          top + 133 + i * 18, 0xFF24353F);
      g.drawString(
          font,
          font.plainSubstrByWidth(label, panelWidth - 68),
          left + 12,
          top + 120 + i * 18,
          0xFFE6F4F7,
          false);
    }
    if (targets.isEmpty()) {
      g.drawCenteredString(
          font, tr("empty"), width / 2, top + 141, 0xFF93A9B4);
    }
    // An empty notice shows the range hint; otherwise the notice string itself is used as a
    // translation key.
    String notice = state.getString("Notice");
    Component noticeText = notice.isEmpty()
        ? tr("range_hint")
        : Component.translatable(notice);
    // Cut to panelWidth - 162 px so it fits the panelWidth - 156 gap between the clear and done
    // buttons.
    g.drawCenteredString(
        font,
        font.plainSubstrByWidth(noticeText.getString(), panelWidth - 162),
        width / 2,
        top + 203,
        0xFFA9DCC5);
  }

  @Override
  public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    super.render(g, mouseX, mouseY, partialTick);
  }

  @Override
  public boolean isPauseScreen() {
    // The game keeps running while this screen is open.
    return false;
  }
}
