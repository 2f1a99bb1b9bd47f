// Stand-in for net.minecraft.nbt.IntArrayTag (Minecraft 1.20.1 / Forge 47): an int array.
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * Unlike the game's tag, this one is not a list of IntTag elements, so it has no size, get or add.
 */
public class IntArrayTag implements Tag {
    final int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public int[] m_128648_() { // getAsIntArray
        return data;
    }

    public byte m_7060_() { return 11; } // getId
    public Tag m_6426_() { return new IntArrayTag(data.clone()); } // copy

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag t && Arrays.equals(t.data, data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return "[I;" + Arrays.toString(data).replaceAll("[\\[\\] ]", "") + "]";
    }
}
