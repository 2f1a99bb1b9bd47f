// Stand-in for net.minecraft.nbt.StringTag (Minecraft 1.20.1 / Forge 47): a string.
package net.minecraft.nbt;

/**
 * Quotes the text without escaping it, unlike the game, which escapes quotes and backslashes.
 */
public class StringTag implements Tag {
    public final String value;

    public StringTag(String value) {
        this.value = value;
    }

    public byte m_7060_() { return 8; } // getId
    public Tag m_6426_() { return this; } // copy (immutable)

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag s && s.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return '"' + value + '"';
    }
}
