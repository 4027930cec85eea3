// Stand-in for Minecraft's net.minecraft.nbt.FloatTag: a float NBT value.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private FloatTag(float v) { super(v); }
    public static FloatTag valueOf(float v) { return new FloatTag(v); }
    @Override public byte getId() { return TAG_FLOAT; }
}
