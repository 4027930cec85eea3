// Stand-in for Minecraft's net.minecraft.world.item.crafting.ShapedRecipePattern: a trimmed grid of ingredients, matched plain or mirrored.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.core.NonNullList;

public final class ShapedRecipePattern {
    private final int width, height, ingredientCount;
    private final NonNullList<Ingredient> ingredients;
    private final Optional<Data> data;

    private ShapedRecipePattern(int width, int height, NonNullList<Ingredient> ingredients, Optional<Data> data) {
        this.width = width; this.height = height; this.ingredients = ingredients; this.data = data;
        int n = 0;
        for (Ingredient i : ingredients) if (!i.isEmpty()) n++;
        ingredientCount = n;
    }

    public static ShapedRecipePattern of(Map<Character, Ingredient> key, List<String> pattern) {
        if (pattern.isEmpty() || pattern.size() > 3) throw new IllegalArgumentException("Invalid pattern: 1 to 3 rows");
        int w0 = pattern.get(0).length();
        int minX = w0, maxX = -1, minY = pattern.size(), maxY = -1;
        for (int y = 0; y < pattern.size(); y++) {
            String row = pattern.get(y);
            if (row.length() != w0 || w0 > 3) throw new IllegalArgumentException("Invalid pattern: each row the same width, at most 3");
            for (int x = 0; x < w0; x++)
                if (row.charAt(x) != ' ') { minX = Math.min(minX, x); maxX = Math.max(maxX, x); minY = Math.min(minY, y); maxY = Math.max(maxY, y); }
        }
        if (maxX < 0) throw new IllegalArgumentException("Invalid pattern: empty");
        int w = maxX - minX + 1, h = maxY - minY + 1;
        NonNullList<Ingredient> ingredients = NonNullList.withSize(w * h, Ingredient.EMPTY);
        Set<Character> unused = new HashSet<>(key.keySet());
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                char c = pattern.get(y + minY).charAt(x + minX);
                if (c == ' ') continue;
                Ingredient i = key.get(c);
                if (i == null) throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                unused.remove(c);
                ingredients.set(x + y * w, i);
            }
        if (!unused.isEmpty()) throw new IllegalArgumentException("Key defines symbols that aren't used in pattern: " + unused);
        return new ShapedRecipePattern(w, h, ingredients, Optional.of(new Data(key, pattern)));
    }

    public boolean matches(CraftingInput input) {
        if (input.ingredientCount() != ingredientCount || input.width() != width || input.height() != height) return false;
        return matches(input, false) || matches(input, true);
    }
    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (!ingredients.get((mirrored ? width - 1 - x : x) + y * width).test(input.getItem(x, y))) return false;
        return true;
    }

    public int width() { return width; }
    public int height() { return height; }
    public NonNullList<Ingredient> ingredients() { return ingredients; }
    public Optional<Data> data() { return data; }

    public record Data(Map<Character, Ingredient> key, List<String> pattern) { }
}
