/*
 * Drives the coordinate screen through its widgets the way a player would. The screen is opened
 * with the key mapping while a Portal Gun Jr is held, and widgets are addressed by their index in
 * children(). The tests check that confirming writes the target, dimension, random mode and
 * lifetime onto the held gun. They also cover the saved-coordinate list (add, blank-name refusal,
 * scroll, load), input filtering of the number fields, and the network codec of the saved list.
 */
package cn.lanvovik.portal_gun_mod_1785071291;

import static cn.lanvovik.portal_gun_mod_1785071291.component.ModDataComponents.*;
import static cn.lanvovik.portal_gun_mod_1785071291.item.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import cn.lanvovik.portal_gun_mod_1785071291.client.ModKeyMappings;
import cn.lanvovik.portal_gun_mod_1785071291.component.SavedCoordinate;
import cn.lanvovik.portal_gun_mod_1785071291.gui.CoordinateScreen;
import io.netty.buffer.Unpooled;
import java.util.List;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import support.Game;

class CoordinateScreenTest {
    /**
     * The indexes follow the screen's widget order as these tests use it: 0, 1 and 2 for X, Y and
     * Z; 3 cycles dimension; 4 toggles random mode; 5 is lifetime; 6 is the name; 7 saves; 8
     * confirms.
     */
    static EditBox box(int i) {
        return (EditBox) Game.client().screen.children().get(i);
    }

    static void press(int i) {
        ((Button) Game.client().screen.children().get(i)).onPress();
    }

    /**
     * A tick after equipping lets the client see the Jr before the key press opens the screen.
     */
    static ServerPlayer open() {
        ServerPlayer p = Game.freshPlayer();
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(PORTAL_GUN_JR.get()));
        Game.tick(1);
        Game.press(ModKeyMappings.OPEN_COORDINATE_GUI.get());
        return p;
    }

    @Test
    void keyUOpensScreenAndConfirmWritesTheGun() {
        ServerPlayer p = open();
        assertInstanceOf(CoordinateScreen.class, Game.client().screen);
        box(0).setValue("450");
        box(2).setValue("-7");
        press(3);
        press(4);
        box(5).setValue("10");
        // One press of the dimension button gives DIMENSION 1, and a lifetime of "10" is stored as
        // 200 (10 × 20 ticks).
        press(8);
        assertNull(Game.client().screen);
        ItemStack g = p.getMainHandItem();
        assertEquals(450, g.get(COORD_X.get()));
        assertEquals(-7, g.get(COORD_Z.get()));
        assertEquals(1, g.get(DIMENSION.get()));
        assertTrue(g.get(RANDOM_MODE.get()));
        assertEquals(200, g.get(PORTAL_LIFETIME.get()));
    }

    @Test
    void savedListAddsLoadsScrollsAndFieldsFilter() {
        ServerPlayer p = open();
        Screen s = Game.client().screen;
        // Saves 16 entries named e0 to e15, each with X = i. The dimension is cycled once before
        // entry 3, so entries 0 to 2 keep the starting dimension.
        for (int i = 0; i < 16; i++) {
            if (i == 3)
                press(3);
            box(0).setValue("" + i);
            box(6).setValue("e" + i);
            press(7);
        }
        // A blank name saves nothing, so the count stays 16.
        box(6).setValue("  ");
        press(7);
        assertEquals(16, p.getMainHandItem().get(SAVED_COORDINATES.get()).size());
        // After one scroll step, clicking the row at y 31 loads entry 2, which shows the overworld
        // because it was saved before the cycle. A larger scroll brings that row to entry 0.
        s.mouseScrolled(10, 50, 0, 1);
        s.mouseClicked(10, 31, 0);
        assertEquals("2", box(0).getValue());
        assertEquals("Dimension: overworld", ((Button) s.children().get(3)).getMessage().getString());
        s.mouseScrolled(10, 50, 0, 5);
        s.mouseClicked(10, 31, 0);
        assertEquals("0", box(0).getValue());
        // "4a" and "-3" are refused, so the fields keep their previous values.
        box(0).setValue("4a");
        box(5).setValue("-3");
        assertEquals("0 7", box(0).getValue() + " " + box(5).getValue());
        box(5).setValue("0");
        // A lifetime of 0 still confirms as 20 ticks, and a lone "-" in Y is accepted as text but
        // stored as 0.
        box(1).setValue("-");
        press(8);
        assertEquals(20, p.getMainHandItem().get(PORTAL_LIFETIME.get()));
        assertEquals(0, p.getMainHandItem().get(COORD_Y.get()));
    }

    @Test
    void savedCoordinateListRoundTrips() {
        // An empty registry access is enough here. An unreadable buffer afterwards shows decode
        // consumed exactly what encode wrote, including the empty name.
        var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        List<SavedCoordinate> l = List.of(new SavedCoordinate("Home", 410, -5, 3, 2), new SavedCoordinate("", 0, 0, 0, 1));
        SavedCoordinate.LIST_STREAM_CODEC.encode(buf, l);
        assertEquals(l, SavedCoordinate.LIST_STREAM_CODEC.decode(buf));
        assertFalse(buf.isReadable());
    }
}
