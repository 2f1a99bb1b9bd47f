// Stand-in for net.minecraft.nbt.NumericTag (Minecraft 1.20.1 / Forge 47): the integer NBT values.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract int m_7047_(); // getAsInt

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).m_7047_() == m_7047_();
    }

    @Override
    public int hashCode() {
        return m_7047_();
    }

    @Override
    public String toString() {
        return String.valueOf(m_7047_());
    }
}
