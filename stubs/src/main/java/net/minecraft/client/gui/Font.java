// Stand-in for net.minecraft.client.gui.Font (Minecraft 1.20.1 / Forge 47): only what the mod calls. No glyphs: every character counts 6 pixels wide.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public int m_92895_(String text) { return text.length() * 6; } // width
    public int m_92852_(FormattedText text) { return m_92895_(text.getString()); } // width
}
