// Stand-in for net.minecraft.client.gui.components.EditBox (Minecraft 1.20.1 / Forge 47): only what the mod calls. A working one-line text field; drawing is a no-op.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * Keeps the text and cursor, and setValue, typing and deletion pass the new text to the responder;
 * unlike the game's box, it has no selection, clipboard or Ctrl word moves, and keyPressed knows
 * only the six keys below.
 */
public class EditBox implements GuiEventListener {
    private final int x, y, width, height;
    private String value = "";
    private int cursor;
    private int maxLength = 32;
    private boolean editable = true, focused, canLoseFocus = true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void m_94144_(String text) { // setValue
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
        changed();
    }

    public String m_94155_() { return value; } // getValue

    public void m_94151_(Consumer<String> responder) { this.responder = responder; } // setResponder
    public void m_94199_(int length) { // setMaxLength
        maxLength = length;
        if (value.length() > length) m_94144_(value);
    }
    public void m_94186_(boolean editable) { this.editable = editable; } // setEditable
    public void m_94190_(boolean canLoseFocus) { this.canLoseFocus = canLoseFocus; } // setCanLoseFocus
    public void m_94182_(boolean bordered) {} // setBordered (drawing)
    public void m_94202_(int color) {} // setTextColor (drawing)
    public void m_94205_(int color) {} // setTextColorUneditable (drawing)
    public void m_94120_() {} // tick (cursor blink)

    @Override public boolean m_93696_() { return focused; } // isFocused
    @Override public void setFocused(boolean focused) { this.focused = focused; }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) { // mouseClicked: focus follows the click
        boolean inside = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        if (canLoseFocus || inside) setFocused(inside);
        return inside && button == 0;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed: editing keys
        if (!focused || !editable) return false;
        switch (keyCode) {
            case 259 -> { if (cursor > 0) delete(cursor - 1); } // backspace
            case 261 -> { if (cursor < value.length()) delete(cursor); } // delete
            case 262 -> cursor = Math.min(value.length(), cursor + 1); // right
            case 263 -> cursor = Math.max(0, cursor - 1); // left
            case 268 -> cursor = 0; // home
            case 269 -> cursor = value.length(); // end
            default -> { return false; }
        }
        return true;
    }

    @Override
    public boolean charTyped(char c, int modifiers) { // typed characters go in at the cursor, up to the max length
        if (!focused || !editable || c < ' ' || c == 127 || c == '\u00a7' || value.length() >= maxLength) return false;
        value = value.substring(0, cursor) + c + value.substring(cursor);
        cursor++;
        changed();
        return true;
    }

    private void delete(int index) {
        value = value.substring(0, index) + value.substring(index + 1);
        cursor = index;
        changed();
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }
}
