// Stand-in for net.minecraft.client.gui.components.events.GuiEventListener (Minecraft 1.20.1 / Forge 47): only what the mod's calls need (input to screen widgets).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; } // mouseClicked
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; } // keyPressed
    default boolean charTyped(char c, int modifiers) { return false; } // charTyped
    default void setFocused(boolean focused) {} // setFocused
    default boolean m_93696_() { return false; } // isFocused
}
