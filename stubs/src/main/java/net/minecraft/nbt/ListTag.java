// Stand-in for Minecraft's net.minecraft.nbt.ListTag: a list of tags that all share one type.
package net.minecraft.nbt;

import java.util.*;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public byte getId() { return TAG_LIST; }
    @Override public int size() { return list.size(); }
    @Override public Tag get(int i) { return list.get(i); }
    @Override public Tag set(int i, Tag tag) { check(tag); return list.set(i, tag); }
    @Override public void add(int i, Tag tag) { check(tag); list.add(i, tag); }
    @Override public Tag remove(int i) { return list.remove(i); }
    private void check(Tag tag) {
        if (!list.isEmpty() && tag.getId() != list.get(0).getId()) throw new UnsupportedOperationException("Mixed tag types in a list");
    }
    public CompoundTag getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    private NumericTag num(int i) { return i < size() && get(i) instanceof NumericTag n ? n : IntTag.valueOf(0); }
    /**
     * Reads any numeric element, where Minecraft gives 0 unless it is a float tag; a negative
     * index throws here.
     */
    public float getFloat(int i) { return num(i).getAsFloat(); }
    public double getDouble(int i) { return num(i).getAsDouble(); }
    @Override public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.copy());
        return copy;
    }
    @Override public String getAsString() { return toString(); }
}
