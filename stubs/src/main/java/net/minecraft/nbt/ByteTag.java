// Stand-in for Minecraft's net.minecraft.nbt.ByteTag: a byte NBT value.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private ByteTag(byte v) { super(v); }
    public static ByteTag valueOf(byte v) { return new ByteTag(v); }
    public static ByteTag valueOf(boolean v) { return valueOf((byte) (v ? 1 : 0)); }
    @Override public byte getId() { return TAG_BYTE; }
}
