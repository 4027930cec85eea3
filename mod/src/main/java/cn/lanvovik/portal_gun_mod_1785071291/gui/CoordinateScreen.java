/*
 * Lets the player edit the target coordinates, dimension, random mode and portal lifetime stored
 * as data components on a portal gun, and keep a named, scrollable list of saved coordinates. init
 * reads the components from the stack that findPortalGun locates and fills the widgets. The
 * confirm button runs saveCoordinates, which writes the parsed field values back onto that stack
 * on the client and sends an UpdateCoordinatesPayload to the server. saveEntry appends to
 * savedList, copies it onto the stack and sends a SaveCoordinatePayload. render, mouseClicked and
 * mouseScrolled share savedList and scrollOffset, and each recomputes the same list geometry so
 * that clicks and scrolling match the rows drawn.
 */
package cn.lanvovik.portal_gun_mod_1785071291.gui;

import cn.lanvovik.portal_gun_mod_1785071291.component.ModDataComponents;
import cn.lanvovik.portal_gun_mod_1785071291.component.SavedCoordinate;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.TeleportMarkEntity;
import cn.lanvovik.portal_gun_mod_1785071291.item.ModItems;
import cn.lanvovik.portal_gun_mod_1785071291.network.payload.SaveCoordinatePayload;
import cn.lanvovik.portal_gun_mod_1785071291.network.payload.UpdateCoordinatesPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 坐标输入界面，控制坐标、维度、随机模式、传送门寿命。
 * 支持滚轮导航已保存坐标列表。
 */
public class CoordinateScreen extends Screen {
    /**
     * The three coordinate boxes accept only an optional minus sign followed by digits. Their text
     * can still be empty or "-", which parseIntSafe turns into 0.
     */
    private EditBox fieldX;
    private EditBox fieldY;
    private EditBox fieldZ;

    private EditBox fieldLifetime;
    private EditBox nameField;
    private Button dimensionButton;

    /**
     * Working values copied from the gun's components; init overwrites them on each call. The
     * lifetime is kept in ticks while fieldLifetime shows seconds.
     */
    private int currentX;
    private int currentY;
    private int currentZ;
    private int currentLifetimeTicks = TeleportMarkEntity.DEFAULT_LIFETIME;
    /**
     * Dimension index 0, 1 or 2, as mapped by getDimensionDisplayName. Unlike X, Y and Z, this
     * value and currentRandomMode have no text box, so saveCoordinates sends them as they are.
     */
    private int currentDimension = 0;
    private boolean currentRandomMode = false;

    /**
     * Client-side working list for the SAVED_COORDINATES component. init fills it with a fresh
     * ArrayList, so adding and removing here never change the list held by the stack. Each change
     * is copied back to the stack as a new list.
     */
    private List<SavedCoordinate> savedList = new ArrayList<>();
    /**
     * Index of the first saved entry shown in the list; render and mouseScrolled clamp it to the
     * range 0 to size minus maxVisible.
     */
    private int scrollOffset = 0;

    /**
     * Row height, panel width and left edge of the saved list, used by render, mouseClicked and
     * mouseScrolled for both drawing and hit tests.
     */
    private static final int LIST_ITEM_HEIGHT = 14;
    private static final int LIST_WIDTH = 120;
    private static final int LIST_X = 6;

    public CoordinateScreen() {
        super(Component.translatable("screen.portal_gun_mod_1785071291.coordinate"));
    }

    /**
     * True when the stack is any of the four portal gun variants.
     */
    private static boolean isPortalGun(ItemStack stack) {
        return stack.is(ModItems.PORTAL_GUN.get())
                || stack.is(ModItems.PORTAL_GUN_PRIME.get())
                || stack.is(ModItems.PORTAL_GUN_JR.get())
                || stack.is(ModItems.PORTAL_GUN_EVIL_MORTY.get());
    }

    /**
     * Checks the main hand, then the offhand, then returns the first matching inventory slot. If
     * nothing matches, it returns the offhand stack, which is not a portal gun. Callers that write
     * to the result therefore check isPortalGun first, while init reads from it anyway and gets
     * the getOrDefault fallbacks.
     */
    private static ItemStack findPortalGun(Player player) {
        ItemStack held = player.getMainHandItem();
        if (!isPortalGun(held)) held = player.getOffhandItem();
        if (!isPortalGun(held)) {
            // Search inventory
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack invStack = player.getInventory().getItem(i);
                if (isPortalGun(invStack)) {
                    // Returns the slot's own stack, so setting components on it changes the item
                    // in the inventory.
                    return invStack;
                }
            }
        }
        return held;
    }

    @Override
    protected void init() {
        super.init();
        int centerX = this.width / 2;
        // The form starts 90 pixels above the vertical centre. render, mouseClicked and
        // mouseScrolled repeat this formula, so widgets, labels and list rows stay aligned.
        int startY = this.height / 2 - 90;

        // 从找到的传送枪读取组件
        ItemStack held = findPortalGun(Minecraft.getInstance().player);
        // Missing components fall back to defaults. For example, a fresh gun opens at 0, 64, 0 in
        // dimension 0 with random mode off.
        currentX = held.getOrDefault(ModDataComponents.COORD_X.get(), 0);
        currentY = held.getOrDefault(ModDataComponents.COORD_Y.get(), 64);
        currentZ = held.getOrDefault(ModDataComponents.COORD_Z.get(), 0);
        currentDimension = held.getOrDefault(ModDataComponents.DIMENSION.get(), 0);
        currentRandomMode = held.getOrDefault(ModDataComponents.RANDOM_MODE.get(), false);
        currentLifetimeTicks = held.getOrDefault(ModDataComponents.PORTAL_LIFETIME.get(), TeleportMarkEntity.DEFAULT_LIFETIME);
        // init runs again when the screen is resized. Re-reading here therefore resets unconfirmed
        // field edits to the stack's stored values and returns the list to the top.
        savedList = new ArrayList<>(held.getOrDefault(ModDataComponents.SAVED_COORDINATES.get(), new ArrayList<>()));
        scrollOffset = 0;

        // X 输入框
        this.fieldX = new EditBox(this.font, centerX - 50, startY, 100, 20, Component.literal("X"));
        fieldX.setValue(String.valueOf(currentX));
        fieldX.setFilter(s -> s.matches("-?\\d*"));
        addRenderableWidget(this.fieldX);

        // Y 输入框
        this.fieldY = new EditBox(this.font, centerX - 50, startY + 25, 100, 20, Component.literal("Y"));
        fieldY.setValue(String.valueOf(currentY));
        fieldY.setFilter(s -> s.matches("-?\\d*"));
        addRenderableWidget(this.fieldY);

        // Z 输入框
        this.fieldZ = new EditBox(this.font, centerX - 50, startY + 50, 100, 20, Component.literal("Z"));
        fieldZ.setValue(String.valueOf(currentZ));
        fieldZ.setFilter(s -> s.matches("-?\\d*"));
        addRenderableWidget(this.fieldZ);

        // 维度按钮
        this.dimensionButton = addRenderableWidget(Button.builder(
                Component.translatable("screen.portal_gun_mod_1785071291.dimension", getDimensionDisplayName(currentDimension)),
                btn -> {
                    // Cycles the index 0, 1, 2, 0; from 2 the sum 3 mod 3 gives 0. The button is
                    // then relabelled with the new dimension name.
                    currentDimension = (currentDimension + 1) % 3;
                    btn.setMessage(Component.translatable("screen.portal_gun_mod_1785071291.dimension", getDimensionDisplayName(currentDimension)));
                }
        ).pos(centerX - 50, startY + 75).size(100, 20).build());

        // 随机模式开关
        addRenderableWidget(Button.builder(
                Component.translatable("screen.portal_gun_mod_1785071291.random_mode",
                        currentRandomMode ? Component.translatable("screen.portal_gun_mod_1785071291.on") : Component.translatable("screen.portal_gun_mod_1785071291.off")),
                btn -> {
                    // Flips the flag and rebuilds the label with the on or off text; the stack
                    // only changes when confirm is pressed.
                    currentRandomMode = !currentRandomMode;
                    btn.setMessage(Component.translatable("screen.portal_gun_mod_1785071291.random_mode",
                            currentRandomMode ? Component.translatable("screen.portal_gun_mod_1785071291.on") : Component.translatable("screen.portal_gun_mod_1785071291.off")));
                }
        ).pos(centerX - 50, startY + 100).size(100, 20).build());

        // 传送门寿命输入框（秒）
        this.fieldLifetime = new EditBox(this.font, centerX - 50, startY + 125, 100, 20, Component.translatable("screen.portal_gun_mod_1785071291.lifetime"));
        // Ticks are shown as whole seconds at 20 per second. For example, 250 ticks shows as 12
        // and is saved back as 240. The filter allows digits only, so a negative value cannot be
        // typed.
        fieldLifetime.setValue(String.valueOf(currentLifetimeTicks / 20));
        fieldLifetime.setFilter(s -> s.matches("\\d*"));
        addRenderableWidget(this.fieldLifetime);

        // 保存名称输入框
        this.nameField = new EditBox(this.font, centerX - 50, startY + 155, 100, 20, Component.translatable("screen.portal_gun_mod_1785071291.save_name"));
        // Saved names are capped at 32 characters.
        nameField.setMaxLength(32);
        addRenderableWidget(this.nameField);

        // 保存按钮
        addRenderableWidget(Button.builder(Component.translatable("screen.portal_gun_mod_1785071291.save"),
                btn -> saveEntry()
        ).pos(centerX - 50, startY + 180).size(100, 20).build());

        // 确认按钮
        addRenderableWidget(Button.builder(Component.translatable("screen.portal_gun_mod_1785071291.confirm"),
                btn -> {
                    // Writes the form to the gun before the screen closes. Confirm is the only
                    // path that applies coordinate, dimension, mode and lifetime edits.
                    saveCoordinates();
                    onClose();
                }
        ).pos(centerX - 50, startY + 205).size(100, 20).build());
    }

    /**
     * Maps the index to the name shown on the button and in list rows; any value other than 1 or 2
     * shows as overworld.
     */
    private String getDimensionDisplayName(int dim) {
        return switch (dim) {
            case 1 -> "the_nether";
            case 2 -> "the_end";
            default -> "overworld";
        };
    }

    private void saveCoordinates() {
        int x = parseIntSafe(fieldX.getValue());
        int y = parseIntSafe(fieldY.getValue());
        int z = parseIntSafe(fieldZ.getValue());
        // Empty or 0 input parses to 0 and is raised to 1 second, so the stored lifetime is at
        // least 20 ticks.
        int lifetimeSeconds = Math.max(1, parseIntSafe(fieldLifetime.getValue()));
        int lifetimeTicks = lifetimeSeconds * 20;

        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            ItemStack held = findPortalGun(mc.player);
            if (isPortalGun(held)) {
                // 在客户端即时更新组件
                held.set(ModDataComponents.COORD_X.get(), x);
                held.set(ModDataComponents.COORD_Y.get(), y);
                held.set(ModDataComponents.COORD_Z.get(), z);
                held.set(ModDataComponents.DIMENSION.get(), currentDimension);
                held.set(ModDataComponents.RANDOM_MODE.get(), currentRandomMode);
                held.set(ModDataComponents.PORTAL_LIFETIME.get(), lifetimeTicks);

                // 发送到服务端
                PacketDistributor.sendToServer(new UpdateCoordinatesPayload(x, y, z, currentDimension, currentRandomMode, lifetimeTicks));
            }
        }
    }

    /**
     * 将当前坐标保存到传送枪的保存列表中。
     */
    private void saveEntry() {
        // Blank or whitespace-only names are ignored, so nothing is added or sent.
        String name = nameField.getValue().trim();
        if (name.isEmpty()) return;

        int x = parseIntSafe(fieldX.getValue());
        int y = parseIntSafe(fieldY.getValue());
        int z = parseIntSafe(fieldZ.getValue());

        SavedCoordinate coord = new SavedCoordinate(name, x, y, z, currentDimension);
        // Duplicates are allowed: saving the same name twice adds two entries.
        savedList.add(coord);

        // 立即更新客户端组件
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            ItemStack held = findPortalGun(mc.player);
            if (isPortalGun(held)) {
                // The stack gets a copy of savedList, so later edits to savedList do not reach the
                // component until it is set again. Only the new entry is sent to the server, not
                // the whole list.
                held.set(ModDataComponents.SAVED_COORDINATES.get(), new ArrayList<>(savedList));

                // 发送到服务端
                PacketDistributor.sendToServer(new SaveCoordinatePayload(coord));
            }
        }

        nameField.setValue("");
        // Points the scroll at the last entry, and render then clamps it. For example, with 20
        // entries and 14 rows, the offset 19 becomes 6, showing entries 6 to 19 with the new one
        // at the bottom.
        scrollOffset = Math.max(0, savedList.size() - 1);
    }

    /**
     * 将保存条目加载到坐标输入框中。
     */
    private void loadSavedEntry(SavedCoordinate coord) {
        // Fills only the coordinate boxes and the dimension; lifetime and random mode keep their
        // current values. Nothing is written to the stack until confirm.
        currentX = coord.x();
        currentY = coord.y();
        currentZ = coord.z();
        currentDimension = coord.dimension();
        fieldX.setValue(String.valueOf(currentX));
        fieldY.setValue(String.valueOf(currentY));
        fieldZ.setValue(String.valueOf(currentZ));
        dimensionButton.setMessage(Component.translatable("screen.portal_gun_mod_1785071291.dimension", getDimensionDisplayName(currentDimension)));
    }

    /**
     * 删除保存的条目。
     */
    private void deleteSavedEntry(int index) {
        // Out-of-range indexes are ignored. After a removal, the stack receives a copy of the
        // shortened list, and scrollOffset is left for render to clamp.
        if (index >= 0 && index < savedList.size()) {
            savedList.remove(index);
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                ItemStack held = findPortalGun(mc.player);
                if (isPortalGun(held)) {
                    held.set(ModDataComponents.SAVED_COORDINATES.get(), new ArrayList<>(savedList));
                }
            }
        }
    }

    /**
     * Returns 0 for any text that Integer.parseInt rejects, such as "", "-", or digits beyond the
     * int range like "99999999999".
     */
    private int parseIntSafe(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background and widgets are drawn first; the labels, title and saved list are drawn
        // over them.
        super.render(graphics, mouseX, mouseY, partialTick);
        int centerX = this.width / 2;
        int startY = this.height / 2 - 90;

        // 绘制标签
        graphics.drawString(this.font, Component.literal("X:"), centerX - 70, startY + 6, 0xFFFFFF, false);
        graphics.drawString(this.font, Component.literal("Y:"), centerX - 70, startY + 31, 0xFFFFFF, false);
        graphics.drawString(this.font, Component.literal("Z:"), centerX - 70, startY + 56, 0xFFFFFF, false);
        graphics.drawString(this.font, Component.translatable("screen.portal_gun_mod_1785071291.lifetime"), centerX - 70, startY + 131, 0xFFFFFF, false);

        // 绘制标题
        graphics.drawCenteredString(this.font, this.title, centerX, startY - 20, 0xFFFFFF);

        // 绘制保存的坐标列表
        // The list area is 200 pixels tall, which gives 200 / 14 = 14 visible rows. mouseClicked
        // and mouseScrolled repeat this geometry, so change all three together.
        int listEndY = startY + 200;
        // A dark translucent panel with a 2-pixel margin around the list area; the heading is
        // drawn 12 pixels above it.
        graphics.fill(LIST_X - 2, startY - 2, LIST_X + LIST_WIDTH + 2, listEndY + 2, 0x80000000);
        graphics.drawString(this.font, Component.translatable("screen.portal_gun_mod_1785071291.saved_list"), LIST_X + 2, startY - 12, 0xCCCCCC, false);

        int maxVisible = (listEndY - startY) / LIST_ITEM_HEIGHT;
        int totalItems = savedList.size();

        // 限制滚动偏移量
        if (maxVisible < totalItems) {
            // Clamping on every frame keeps scrollOffset valid after saveEntry pushes it past the
            // end or an entry is removed. When there are no more entries than rows, it resets to
            // 0.
            int maxScroll = Math.max(0, totalItems - maxVisible);
            if (scrollOffset > maxScroll) scrollOffset = maxScroll;
            if (scrollOffset < 0) scrollOffset = 0;
        } else {
            scrollOffset = 0;
        }

        // Draws at most maxVisible rows starting at scrollOffset, with row i at startY plus i
        // times 14.
        for (int i = 0; i < maxVisible && (i + scrollOffset) < totalItems; i++) {
            int index = i + scrollOffset;
            SavedCoordinate entry = savedList.get(index);
            int entryY = startY + i * LIST_ITEM_HEIGHT;
            // The bottom edge uses a strict less-than, so a point on the line between two rows
            // hovers only the lower one.
            boolean hovered = mouseX >= LIST_X && mouseX <= LIST_X + LIST_WIDTH && mouseY >= entryY && mouseY < entryY + LIST_ITEM_HEIGHT;

            if (hovered) {
                graphics.fill(LIST_X, entryY, LIST_X + LIST_WIDTH, entryY + LIST_ITEM_HEIGHT, 0x60FFFFFF);
            }

            String dimStr = getDimensionDisplayName(entry.dimension());
            String entryText = entry.name() + " [" + entry.x() + "," + entry.y() + "," + entry.z() + "] " + dimStr;
            // Text wider than the panel minus padding is cut to its first 20 characters plus
            // "...", whatever the pixel width of those characters.
            if (font.width(entryText) > LIST_WIDTH - 4) {
                entryText = entryText.substring(0, Math.min(entryText.length(), 20)) + "...";
            }
            int textColor = hovered ? 0xFFFF55 : 0xAAFFAA;
            graphics.drawString(font, entryText, LIST_X + 2, entryY + 3, textColor, false);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int startY = this.height / 2 - 90;
        // Uses the fixed 200-pixel height directly, which gives the same 14 rows as render.
        int maxVisible = 200 / LIST_ITEM_HEIGHT;

        for (int i = 0; i < maxVisible && (i + scrollOffset) < savedList.size(); i++) {
            int index = i + scrollOffset;
            int entryY = startY + i * LIST_ITEM_HEIGHT;
            // A hit on any row consumes the click, so widgets underneath do not receive it. Only
            // the left button (0) loads the entry into the form.
            if (mouseX >= LIST_X && mouseX <= LIST_X + LIST_WIDTH && mouseY >= entryY && mouseY < entryY + LIST_ITEM_HEIGHT) {
                if (button == 0) {
                    loadSavedEntry(savedList.get(index));
                }
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (mouseX >= LIST_X && mouseX <= LIST_X + LIST_WIDTH) {
            // The scroll delta is truncated to int, so a fractional step below 1 moves nothing,
            // and a positive scrollY moves toward the first entry. Only the x range is checked, so
            // scrolling anywhere in that column scrolls the list, even above or below it.
            scrollOffset -= (int) scrollY;
            int startY = this.height / 2 - 90;
            int listEndY = startY + 200;
            int maxVisible = (listEndY - startY) / LIST_ITEM_HEIGHT;
            int maxScroll = Math.max(0, savedList.size() - maxVisible);
            // Clamped to between 0 and size minus 14. For example, 10 entries give a maximum of 0,
            // so the list cannot scroll.
            scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player world running while the screen is open.
        return false;
    }
}
