/*
 * Checks the mod's registered content from a live game. It covers the creative tab order,
 * data-generated recipes matched byte for byte against the bundled copies and then crafted in a
 * server level, and client rendering of marks and lasers. It also checks the item properties the
 * item models read, and that the mod's key mappings reach the options list. All tests share one
 * server level, taken once when the class loads, and the static helpers use it to look up recipes
 * and item properties.
 */
package cn.lanvovik.portal_gun_mod_1785071291;

import static cn.lanvovik.portal_gun_mod_1785071291.item.ModItems.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;
import static cn.lanvovik.portal_gun_mod_1785071291.client.ModKeyMappings.*;

import cn.lanvovik.portal_gun_mod_1785071291.component.ModDataComponents;
import cn.lanvovik.portal_gun_mod_1785071291.entity.ModEntities;
import cn.lanvovik.portal_gun_mod_1785071291.entity.custom.*;
import cn.lanvovik.portal_gun_mod_1785071291.gui.ModCreativeTab;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.ItemLike;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import support.Game;

class ContentTest {
    static final String M = "portal_gun_mod_1785071291";
    /**
     * Evaluated once at class initialisation, so every test here uses the level of whichever
     * player was fresh at that moment.
     */
    static ServerLevel lv = Game.freshPlayer().serverLevel();

    /**
     * Arguments fill a 3×3 grid row by row, and a null becomes an empty slot. Optional.get()
     * throws when no recipe matches, so a missing recipe fails the test rather than returning air.
     */
    static Item craft(ItemLike... g) {
        List<ItemStack> l = new ArrayList<>();
        for (ItemLike i : g) l.add(i == null ? ItemStack.EMPTY : new ItemStack(i));
        CraftingInput in = CraftingInput.of(3, 3, l);
        return lv.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, in, lv).get().value().assemble(in, null).getItem();
    }

    /**
     * Reads the item property registered under the mod namespace, evaluated with no level, no
     * entity and seed 0.
     */
    static float prop(ItemStack s, String p) { return ItemProperties.getProperty(s, ResourceLocation.fromNamespaceAndPath(M, p)).call(s, null, null, 0); }

    @Test
    void creativeTabOrder() {
        CreativeModeTab tab = ModCreativeTab.PORTAL_GUN_TAB.get();
        // The display list is filled only by buildContents, so it must run before getDisplayItems.
        // The parameters pass no feature flags or lookup, with operator permissions on.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(null, true, null));
        // Compared as one joined string of registry paths, so inserting or moving any item changes
        // the expected text.
        assertEquals("[portal_gun, portal_gun_prime, portal_gun_evil_morty, portal_gun_jr, laser_gun, plasma_pistol, battery, teleport_ball,"
                + " permanganic_anhydride, ender_powder, teleport_fluid, golden_teleport_fluid, launch_stabilizer, blood_water, sub_aether_jammer]",
                tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList().toString());
    }

    @Test
    void dataRunRecipesCraftInGame(@TempDir Path dir) throws Exception {
        // The data run writes generated files under the temp dir. Exactly 11 recipe files must
        // appear, and Files.mismatch returning -1 means each is identical to the same-named
        // resource on the test classpath.
        host.DataRun.main(new String[] {dir.toString()});
        List<Path> files = Files.list(dir.resolve("data/" + M + "/recipe")).toList();
        assertEquals(11, files.size());
        for (Path f : files)
            assertEquals(-1, Files.mismatch(f, Path.of(getClass().getResource("/data/" + M + "/recipe/" + f.getFileName()).toURI())));
        ItemLike L = LAUNCH_STABILIZER.get();
        // The grid reads as: empty, bottle, empty / iron, stabilizer, iron / button, empty, empty.
        // The Jr recipe on the next line differs only by leaving slot 3 (the left iron) empty.
        assertEquals(PORTAL_GUN.get(), craft(null, GLASS_BOTTLE, null, IRON_INGOT, IRON_INGOT, L, IRON_INGOT, STONE_BUTTON, null));
        assertEquals(PORTAL_GUN_JR.get(), craft(null, GLASS_BOTTLE, null, null, IRON_INGOT, L, IRON_INGOT, STONE_BUTTON, null));
        assertEquals(PERMANGANIC_ANHYDRIDE.get(), craft(null, null, null, BLAZE_POWDER, AMETHYST_SHARD, BLAZE_POWDER, GUNPOWDER, GLASS_BOTTLE, GUNPOWDER));
        // One fluid makes two balls, and two balls make one fluid back.
        assertEquals(TELEPORT_FLUID.get(), craft(TELEPORT_BALL.get(), TELEPORT_BALL.get(), GLASS_BOTTLE, null, null, null, null, null, null));
    }

    @Test
    void clientVisualsAndKeys() {
        // The mark flagged Evil Morty should render with the minidoor texture, and the laser
        // should draw through the lightning render type. One tick lets the client receive both
        // entities, and clearing drawn keeps only this frame's render types.
        TeleportMarkEntity m = new TeleportMarkEntity(ModEntities.TELEPORT_MARK.get(), lv);
        m.setEvilMorty(true);
        m.setPos(560.5, 64, 0.5);
        lv.addFreshEntity(m);
        LaserProjectile l = new LaserProjectile(ModEntities.LASER_PROJECTILE.get(), lv);
        l.setPos(0.5, 67, 6);
        lv.addFreshEntity(l);
        Game.tick(1);
        var b = Game.client().renderBuffers().bufferSource();
        b.drawn.clear();
        Game.client().renderFrame(0, 0, 0);
        assertTrue(b.drawn.containsKey(RenderType.entityCutoutNoCull(ResourceLocation.fromNamespaceAndPath(M, "textures/entity/evil_morty_minidoor.png"))));
        assertTrue(b.drawn.containsKey(RenderType.lightning()));
        ItemStack g = new ItemStack(PORTAL_GUN.get()), jr = new ItemStack(PORTAL_GUN_JR.get());
        assertEquals(0f, prop(g, "charged"));
        g.set(ModDataComponents.ENERGY.get(), 1);
        jr.set(ModDataComponents.HAS_BALL.get(), 1);
        // After ENERGY 1 and HAS_BALL 1 are set, each property reads 1, so the sum is 2.
        assertEquals(2f, prop(g, "charged") + prop(jr, "has_ball"));
        assertTrue(Game.client().options.keyMappings.containsAll(List.of(OPEN_COORDINATE_GUI.get(),
                REFILL_FLUID.get(), SET_LASER_DAMAGE.get())));
    }
}
