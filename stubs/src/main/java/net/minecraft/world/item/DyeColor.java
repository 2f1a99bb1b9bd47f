// Stand-in for net.minecraft.world.item.DyeColor (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public int m_41060_() { // getId
        return ordinal();
    }

    public static DyeColor m_41053_(int id) { // byId (WHITE when out of range)
        return id >= 0 && id < values().length ? values()[id] : WHITE;
    }

    // Stand-in helper: the lower-case name used in item ids (light_blue ...).
    public String standinName() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
