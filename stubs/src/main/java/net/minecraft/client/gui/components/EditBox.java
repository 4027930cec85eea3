// Stand-in for Minecraft's EditBox: text field with cursor, filter, max length, hint.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32, cursor;
    private Predicate<String> filter = s -> true;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); this.font = font; }

    public String getValue() { return value; }

    public void setValue(String text) { if (filter.test(text)) change(text.substring(0, Math.min(text.length(), maxLength)), maxLength); }

    private void change(String next, int cursorPos) { value = next; cursor = Math.min(cursorPos, next.length()); }

    /**
     * This stub has no text selection, so typing never replaces selected text as it does in
     * Minecraft.
     */
    @Override public boolean charTyped(char c, int modifiers) {
        if (!visible || !isFocused()) return false;
        String next = value.substring(0, cursor) + c + value.substring(cursor);
        if (c >= ' ' && c != 127 && c != '\u00a7' && value.length() < maxLength && filter.test(next)) change(next, cursor + 1);
        return true;
    }

    /**
     * Only Backspace (259) and the Right and Left arrows (262, 263) are handled in this stub;
     * Minecraft's field also handles Delete, Home, End, selection and clipboard shortcuts.
     */
    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!visible || !isFocused()) return false;
        String next = cursor > 0 ? value.substring(0, cursor - 1) + value.substring(cursor) : value;
        if (keyCode == 259 && cursor > 0 && filter.test(next)) change(next, cursor - 1);
        else if (keyCode == 262 || keyCode == 263) cursor = Math.max(0, Math.min(value.length(), cursor + (keyCode == 262 ? 1 : -1)));
        else return keyCode == 259;
        return true;
    }

    @Override protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (!value.isEmpty() || hint != null) g.drawString(font, value.isEmpty() ? hint.getString() : value, x + 4, y + (height - 8) / 2, -1, true);
    }

    public void setFilter(Predicate<String> filter) { this.filter = filter; }
    public void setHint(Component hint) { this.hint = hint; }

    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) change(value.substring(0, length), cursor);
    }
}
