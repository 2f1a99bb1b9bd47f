// Stand-in for net.minecraft.nbt.ListTag (Minecraft 1.20.1 / Forge 47): a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag extends java.util.AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public byte m_7060_() { return 9; } // getId

    public ListTag m_6426_() { // copy (deep)
        ListTag copy = new ListTag();
        for (Tag t : list) copy.list.add(t.m_6426_());
        return copy;
    }

    byte elementType() { // type id of the elements (0 when empty)
        return list.isEmpty() ? 0 : list.get(0).m_7060_();
    }

    public CompoundTag m_128728_(int i) { // getCompound
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag t) { return list.set(i, t); }
    @Override public void add(int i, Tag t) { list.add(i, t); }
    @Override public Tag remove(int i) { return list.remove(i); }

    @Override
    public String toString() {
        return list.toString();
    }
}
