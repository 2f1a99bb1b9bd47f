// Stand-in for net.minecraft.client.gui.screens.Screen (Minecraft 1.20.1 / Forge 47): only what the mod calls, plus the input entry points the game (here: Minecraft's host helpers) uses.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private static boolean shiftDown;
    protected final Component f_96539_; // title
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    public int width, height;
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Screen.init(Minecraft, width, height): what setScreen calls. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.width = width;
        this.height = height;
        children.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() {} // init
    public void m_7861_() {} // removed
    public void tick() {} // tick
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {} // render (widgets draw nothing)

    public void onClose() { f_96541_.m_91152_(null); } // onClose

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed: Escape closes, else the focused widget
        if (keyCode == 256) {
            onClose();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean charTyped(char c, int modifiers) { return focused != null && focused.charTyped(c, modifiers); } // charTyped

    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked: the first widget that takes it gets focus
        for (GuiEventListener child : children)
            if (child.m_6375_(mouseX, mouseY, button)) {
                setFocused(child);
                return true;
            }
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) { return false; } // mouseReleased
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; } // mouseDragged
    public boolean m_6050_(double mouseX, double mouseY, double delta) { return false; } // mouseScrolled

    protected <T extends GuiEventListener> T m_142416_(T widget) { // addRenderableWidget
        children.add(widget);
        return widget;
    }

    protected void m_264313_(GuiEventListener listener) { setFocused(listener); } // setInitialFocus

    private void setFocused(GuiEventListener listener) {
        if (focused != null && focused != listener) focused.setFocused(false);
        focused = listener;
        if (listener != null) listener.setFocused(true);
    }

    public static boolean m_96638_() { return shiftDown; } // hasShiftDown

    public static void setShiftDown(boolean down) { shiftDown = down; } // stand-in: the host holds or releases Shift
}
