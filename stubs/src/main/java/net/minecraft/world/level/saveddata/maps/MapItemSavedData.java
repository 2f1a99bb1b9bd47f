// Stand-in for net.minecraft.world.level.saveddata.maps.MapItemSavedData (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.level.saveddata.maps;

import java.util.ArrayList;
import java.util.List;

public class MapItemSavedData {
    public byte f_77890_; // scale
    public byte[] f_77891_ = new byte[128 * 128]; // colors
    public boolean f_77892_; // locked
    private final List<MapDecoration> decorations = new ArrayList<>();

    public MapItemSavedData(byte scale, boolean locked) {
        this.f_77890_ = scale;
        this.f_77892_ = locked;
    }

    public Iterable<MapDecoration> m_164811_() { // getDecorations
        return decorations;
    }

    // A rectangle of map colours, as the map data packet carries it.
    public static class MapPatch {
        public final byte[] mapColors;

        public MapPatch(int startX, int startY, int width, int height, byte[] colors) {
            this.mapColors = colors;
        }
    }
}
