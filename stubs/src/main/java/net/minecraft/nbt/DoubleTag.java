// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag: a double NBT value.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private DoubleTag(double v) { super(v); }
    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
    @Override public byte getId() { return TAG_DOUBLE; }
}
