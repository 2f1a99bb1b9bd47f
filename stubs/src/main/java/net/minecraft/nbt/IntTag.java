// Stand-in for net.minecraft.nbt.IntTag (Minecraft 1.20.1 / Forge 47): an int.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    public final int value;

    private IntTag(int value) {
        this.value = value;
    }

    public static IntTag m_128679_(int value) { // valueOf
        return new IntTag(value);
    }

    public byte m_7060_() { return 3; } // getId
    public Tag m_6426_() { return this; } // copy (immutable)
    public int m_7047_() { return value; } // getAsInt
}
