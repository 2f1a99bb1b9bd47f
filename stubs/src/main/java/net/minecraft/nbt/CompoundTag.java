// Stand-in for net.minecraft.nbt.CompoundTag (Minecraft 1.20.1 / Forge 47): a named map of tags;
// getters answer 0 / "" / empty when the key is missing or of another type, as the game does.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte m_7060_() { return 10; } // getId

    public CompoundTag m_6426_() { // copy (deep)
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public Set<String> m_128431_() { return tags.keySet(); } // getAllKeys
    public boolean m_128456_() { return tags.isEmpty(); } // isEmpty
    public Tag m_128423_(String key) { return tags.get(key); } // get
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); } // put
    public void m_128473_(String key) { tags.remove(key); } // remove
    public boolean m_128441_(String key) { return tags.containsKey(key); } // contains

    public boolean m_128425_(String key, int type) { // contains with type id (99 = any number)
        Tag t = tags.get(key);
        if (t == null) return false;
        return t.m_7060_() == type || (type == 99 && t instanceof NumericTag);
    }

    public void m_128344_(String key, byte v) { tags.put(key, new ByteTag(v)); } // putByte
    public void m_128405_(String key, int v) { tags.put(key, IntTag.m_128679_(v)); } // putInt
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); } // putBoolean
    public void m_128359_(String key, String v) { tags.put(key, new StringTag(v)); } // putString
    public void m_128385_(String key, int[] v) { tags.put(key, new IntArrayTag(v)); } // putIntArray

    public int m_128451_(String key) { // getInt
        return tags.get(key) instanceof NumericTag n ? n.m_7047_() : 0;
    }

    public byte m_128445_(String key) { return (byte) m_128451_(key); } // getByte
    public boolean m_128471_(String key) { return m_128445_(key) != 0; } // getBoolean

    public String m_128461_(String key) { // getString
        return tags.get(key) instanceof StringTag s ? s.value : "";
    }

    public int[] m_128465_(String key) { // getIntArray
        return tags.get(key) instanceof IntArrayTag a ? a.data : new int[0];
    }

    public CompoundTag m_128469_(String key) { // getCompound
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_128437_(String key, int type) { // getList of elements of the given type
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == type)) return l;
        return new ListTag();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
