// Stand-in for net.minecraft.client.gui.GuiGraphics (Minecraft 1.20.1 / Forge 47): only what the mod calls. All drawing is a no-op.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Nothing is drawn here: each drawString form only returns x plus the font's width of the text,
 * and the buffer source hands VertexConsumer.NONE to every render type.
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource bufferSource = type -> VertexConsumer.NONE;

    public PoseStack m_280168_() { return pose; } // pose
    public MultiBufferSource m_280091_() { return bufferSource; } // bufferSource
    public void m_280262_() {} // flush
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {} // fill
    public void m_280218_(ResourceLocation tex, int x, int y, int u, int v, int w, int h) {} // blit
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {} // blit
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return x + font.m_92852_(text); } // drawString
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return x + font.m_92895_(text); } // drawString
    public int m_280430_(Font font, Component text, int x, int y, int color) { return x + font.m_92852_(text); } // drawString (shadowed)
    public void m_280554_(Font font, FormattedText text, int x, int y, int width, int color) {} // drawWordWrap
    public void m_280480_(ItemStack stack, int x, int y) {} // renderItem
    public void m_280370_(Font font, ItemStack stack, int x, int y) {} // renderItemDecorations
    public void m_280153_(Font font, ItemStack stack, int x, int y) {} // renderTooltip (item)
    public void m_280557_(Font font, Component text, int x, int y) {} // renderTooltip (text)
}
