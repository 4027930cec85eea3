// Stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingBookCategory: recipe book groups.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING("building"), REDSTONE("redstone"), EQUIPMENT("equipment"), MISC("misc");

    private final String name;
    CraftingBookCategory(String name) { this.name = name; }
    public String getSerializedName() { return name; }
    public static CraftingBookCategory byName(String name) {
        for (CraftingBookCategory c : values()) if (c.name.equals(name)) return c;
        return MISC;
    }
}
