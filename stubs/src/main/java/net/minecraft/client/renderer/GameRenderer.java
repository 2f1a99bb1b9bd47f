// Stand-in for net.minecraft.client.renderer.GameRenderer (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.MapRenderer;

public class GameRenderer {
    private final MapRenderer mapRenderer = new MapRenderer();

    public MapRenderer m_109151_() { return mapRenderer; } // getMapRenderer
}
