// Stand-in for Minecraft's net.minecraft.nbt.LongTag: a long NBT value.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private LongTag(long v) { super(v); }
    public static LongTag valueOf(long v) { return new LongTag(v); }
    @Override public byte getId() { return TAG_LONG; }
}
