// Stand-in for Minecraft's net.minecraft.nbt.StringTag: a string NBT value.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String v) { return new StringTag(v); }
    @Override public byte getId() { return TAG_STRING; }
    @Override public Tag copy() { return this; }
    @Override public String getAsString() { return value; }
    /**
     * Quotes without escaping inner quotes, unlike Minecraft.
     */
    @Override public String toString() { return '"' + value + '"'; }
}
