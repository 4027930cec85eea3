// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient: a set of items a grid cell accepts (JSON "item" form).
package net.minecraft.world.item.crafting;

import com.google.gson.*;
import java.util.*;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    private final List<ItemStack> items;

    private Ingredient(List<ItemStack> items) { this.items = items; }
    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemStack::new).toList()); }

    @Override public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (items.isEmpty()) return stack.isEmpty();
        for (ItemStack s : items) if (stack.is(s.getItem())) return true;
        return false;
    }
    public ItemStack[] getItems() { return items.toArray(new ItemStack[0]); }
    public boolean isEmpty() { return items.isEmpty(); }

    public JsonElement toJson() {
        JsonArray array = new JsonArray();
        for (ItemStack s : items) {
            JsonObject o = new JsonObject();
            o.addProperty("item", BuiltInRegistries.ITEM.getKey(s.getItem()).toString());
            array.add(o);
        }
        return array.size() == 1 ? array.get(0) : array;
    }
    static Ingredient fromJson(JsonElement json) {
        List<ItemStack> stacks = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            JsonObject o = e.getAsJsonObject();
            // Tag ingredients throw here, whereas Minecraft's Ingredient also reads a tag entry
            // and accepts every item in that tag.
            if (!o.has("item")) throw new IllegalArgumentException("Only item ingredients are supported: " + o);
            stacks.add(new ItemStack(item(o.get("item").getAsString())));
        }
        return new Ingredient(stacks);
    }
    static Item item(String id) {
        ResourceLocation rl = ResourceLocation.parse(id);
        if (!BuiltInRegistries.ITEM.containsKey(rl)) throw new IllegalArgumentException("Unknown item: " + id);
        return BuiltInRegistries.ITEM.get(rl);
    }
}
