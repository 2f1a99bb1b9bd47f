// Stand-in for net.minecraft.nbt.ByteTag (Minecraft 1.20.1 / Forge 47): a byte (also booleans).
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    public final byte value;

    public ByteTag(byte value) {
        this.value = value;
    }

    public byte m_7060_() { return 1; } // getId
    public Tag m_6426_() { return this; } // copy (immutable)
    public int m_7047_() { return value; } // getAsInt
}
