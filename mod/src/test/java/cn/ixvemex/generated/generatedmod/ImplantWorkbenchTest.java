/*
 * Tests the implant workbench menu and its recipe browser by clicking real menu slots through the
 * client. With four of each item in the first inventory slots, menu slot 37 holds the first item
 * and 38 the second, and so on. Slot 0 is the result and slots 1 to 9 are the grid. Recipes are
 * edited through reflection and restored in finally blocks.
 */
package cn.ixvemex.generated.generatedmod;

import static cn.ixvemex.generated.generatedmod.GeneratedMod.*;
import static cn.ixvemex.generated.generatedmod.SurgeryTest.*;
import static net.minecraft.world.inventory.ClickType.*;
import static org.junit.jupiter.api.Assertions.*;
import static support.Game.*;

import cn.ixvemex.generated.generatedmod.client.*;
import java.util.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import org.junit.jupiter.api.Test;

class ImplantWorkbenchTest {
    static final BlockPos POS = new BlockPos(120, 64, 0);

    static ServerPlayer open(Item... items) {
        var p = holding(4, items);
        p.level().setBlock(POS, IMPLANT_WORKBENCH.get().defaultBlockState(), 3);
        useOn(p, POS);
        return p;
    }

    /**
     * Picks up the stack at from, right-clicks each cell to drop one item there, then clicks from
     * again to put the rest back.
     */
    static void lay(int from, int... cells) {
        click(from, 0, PICKUP);
        for (int c : cells) click(c, 1, PICKUP);
        click(from, 0, PICKUP);
    }

    /**
     * Lays the first item in the four corners and the second on the four edges, with one of the
     * third in the centre.
     */
    static void heartGrid() {
        lay(37, 1, 3, 7, 9);
        lay(38, 2, 4, 6, 8);
        lay(39, 5);
    }

    /**
     * Returns the manager's own byName map through reflection so tests can insert or remove
     * recipes; callers undo their changes in finally.
     */
    static Map<ResourceLocation, RecipeHolder<?>> recipes(RecipeManager m) throws Exception {
        m.getRecipes();
        var f = RecipeManager.class.getDeclaredField("byName");
        f.setAccessible(true);
        return (Map<ResourceLocation, RecipeHolder<?>>) f.get(m);
    }

    static List<String> text() {
        return client().renderFrame(0, 0, 0).drawnText;
    }

    /**
     * Casts every child to Button, so it throws if the screen holds any other kind of widget.
     */
    static Button button(String label) {
        return (Button) client().screen.children().stream()
                .filter(w -> ((Button) w).getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    @Test
    void craftImplant() {
        var p = open(Items.GOLD_INGOT, Items.REDSTONE, Items.DIAMOND);
        assertInstanceOf(ImplantWorkbenchScreen.class, client().screen);
        heartGrid();
        assertTrue(client().player.containerMenu.getSlot(0).getItem().is(SUPER_BATTERY_HEART.get()));
        // Shift-clicking the result gives one heart and empties all ten bench slots: all four gold
        // and four redstone are used, and the three spare diamonds stayed in slot 39.
        click(0, 0, QUICK_MOVE);
        assertEquals(1, count(p, SUPER_BATTERY_HEART.get()));
        for (int i = 0; i < 10; i++) assertFalse(p.containerMenu.getSlot(i).hasItem());
        p.level().removeBlock(POS, false);
    }

    @Test
    void implantFirstVanillaShiftClickGridReturned() throws Exception {
        var p = open(Items.GOLD_INGOT, Items.REDSTONE, Items.DIAMOND, Items.IRON_INGOT);
        // Iron in cells 1 and 2 with redstone in cell 3 makes a Battery.
        lay(40, 1, 2);
        lay(38, 3);
        assertEquals("Battery", p.containerMenu.getSlot(0).getItem().getHoverName().getString());
        for (int i = 1; i < 4; i++) click(i, 0, QUICK_MOVE);
        var all = recipes(p.server.getRecipeManager());
        var id = ResourceLocation.parse("test:stone");
        var heart = (ImplantRecipe) all.get(ResourceLocation.parse("generated_mod:super_battery_heart")).value();
        // A vanilla shaped recipe with the heart's pattern but a stone result is added; the heart
        // must still win, so implant recipes are matched first.
        all.put(id, new RecipeHolder<>(id, new ShapedRecipe("", CraftingBookCategory.MISC, heart.delegate().pattern, new ItemStack(Items.STONE))));
        try {
            heartGrid();
            assertTrue(p.containerMenu.getSlot(0).getItem().is(SUPER_BATTERY_HEART.get()));
        } finally {
            all.remove(id);
        }
        // Shift-clicking the three remaining diamonds sends them to the centre cell, making 4; on
        // logout the grid goes back to the inventory while the result does not.
        click(39, 0, QUICK_MOVE);
        assertEquals(4, p.containerMenu.getSlot(5).getItem().getCount());
        HOST.leave(p);
        p = HOST.join(p.getGameProfile().getName());
        assertEquals(4, count(p, Items.DIAMOND));
        assertEquals(0, count(p, SUPER_BATTERY_HEART.get()));
        p.level().removeBlock(POS, false);
    }

    @Test
    void recipeBrowserPages() {
        var p = open();
        var bench = client().screen;
        // Recipe pages wrap: < on page 1 goes to page n, and key 262 on page n goes back to 1.
        button("?").onPress();
        int n = client().level.getRecipeManager().getAllRecipesFor(ImplantRecipe.TYPE).size();
        assertTrue(text().containsAll(List.of("Recipe 1 / " + n, "Absorb Gun")));
        button("<").onPress();
        assertTrue(text().contains("Recipe " + n + " / " + n));
        client().screen.keyPressed(262, 0, 0);
        assertTrue(text().contains("Recipe 1 / " + n));
        button("Done").onPress();
        assertSame(bench, client().screen);
        p.level().removeBlock(POS, false);
    }

    @Test
    void recipeBrowserEmpty() throws Exception {
        freshPlayer();
        var all = recipes(client().level.getRecipeManager());
        var saved = new LinkedHashMap<>(all);
        all.clear();
        try {
            client().setScreen(new ImplantRecipeScreen());
            // With no recipes, the key is still consumed, the > button is inactive and Done leaves
            // no screen open.
            assertTrue(client().screen.keyPressed(263, 0, 0));
            assertTrue(text().contains("No implant recipes"));
            assertFalse(button(">").active);
            button("Done").onPress();
            assertNull(client().screen);
        } finally {
            all.putAll(saved);
        }
    }
}
