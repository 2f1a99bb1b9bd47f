// Stand-in for net.minecraft.util.Mth (Minecraft 1.20.1 / Forge 47): maths helpers.
package net.minecraft.util;

public class Mth {
    public static float m_14036_(float v, float min, float max) { // clamp
        return v < min ? min : Math.min(v, max);
    }

    public static int m_14045_(int v, int min, int max) { // clamp
        return Math.min(Math.max(v, min), max);
    }

    public static float m_14179_(float delta, float start, float end) { // lerp
        return start + delta * (end - start);
    }

    public static float m_14187_(float v) { // frac
        return v - (float) Math.floor(v);
    }
}
