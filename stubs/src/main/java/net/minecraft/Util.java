// Stand-in for net.minecraft.Util (Minecraft 1.20.1 / Forge 47): small helpers.
package net.minecraft;

public class Util {
    public static boolean m_288217_(String s) { // isBlank: null, empty or only whitespace
        return s == null || s.isBlank();
    }
}
