// Stand-in for Minecraft's GuiGraphics: records the text and tooltips it is asked to draw.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;

public class GuiGraphics {
    public final List<String> drawnText = new ArrayList<>();
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) { this.minecraft = minecraft; }

    public PoseStack pose() { return pose; }

    /**
     * Records the text and draws nothing in this stub, unlike Minecraft, which renders the glyphs.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        drawnText.add(text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }
    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawString(font, text, x - font.width(text) / 2, y, color, true); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { drawCenteredString(font, text.getString(), x, y, color); }

    /**
     * fill, renderOutline and renderItem draw nothing in this stub, unlike Minecraft.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {}
    public void renderOutline(int x, int y, int width, int height, int color) {}

    public void renderItem(ItemStack stack, int x, int y) {}

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) drawString(font, String.valueOf(stack.getCount()), x + 17, y + 9, -1, true);
    }

    public void renderTooltip(Font font, ItemStack stack, int x, int y) {
        List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
        stack.getItem().appendHoverText(stack, Item.TooltipContext.of(minecraft.level), lines, TooltipFlag.NORMAL);
        for (Component c : lines) renderTooltip(font, c, x, y);
    }

    public void renderTooltip(Font font, Component text, int x, int y) { drawnText.add(text.getString()); }
}
