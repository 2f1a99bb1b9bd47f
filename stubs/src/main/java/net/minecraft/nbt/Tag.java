// Stand-in for net.minecraft.nbt.Tag (Minecraft 1.20.1 / Forge 47): one NBT value with its type id.
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_(); // getId (1 byte, 3 int, 8 string, 9 list, 10 compound, 11 int array)

    Tag m_6426_(); // copy (deep)
}
