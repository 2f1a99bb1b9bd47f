// Stand-in for net.minecraft.client.gui.MapRenderer (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapRenderer {
    public void m_168771_(PoseStack pose, MultiBufferSource buffer, int mapId, MapItemSavedData data, boolean active, int light) {} // render (no-op)
}
