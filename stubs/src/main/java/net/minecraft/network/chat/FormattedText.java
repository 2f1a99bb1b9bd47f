// Stand-in for net.minecraft.network.chat.FormattedText (Minecraft 1.20.1 / Forge 47): text with a plain string.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString(); // the plain text
}
