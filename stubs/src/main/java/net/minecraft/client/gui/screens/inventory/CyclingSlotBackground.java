// Stand-in for net.minecraft.client.gui.screens.inventory.CyclingSlotBackground (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class CyclingSlotBackground {
    public CyclingSlotBackground(int slotIndex) {
    }

    public void m_266287_(List<ResourceLocation> icons) {} // tick (cycling the icons is drawing: no-op)

    public void m_266270_(AbstractContainerMenu menu, GuiGraphics guiGraphics, float partialTick, int x, int y) {} // render (no-op)
}
