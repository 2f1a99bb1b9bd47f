// Stand-in for net.minecraft.SharedConstants (Minecraft 1.20.1 / Forge 47): text filtering.
package net.minecraft;

public class SharedConstants {
    public static String m_136190_(String text) { // filterText: drops section signs and control characters
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray())
            if (c != '\u00a7' && c >= ' ' && c != 127) sb.append(c);
        return sb.toString();
    }
}
