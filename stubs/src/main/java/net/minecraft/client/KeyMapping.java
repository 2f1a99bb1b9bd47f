// Stand-in for net.minecraft.client.KeyMapping (Minecraft 1.20.1 / Forge 47): only what the mod calls. Counts clicks like the game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>(); // every mapping by name
    private final String name;
    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        ALL.put(name, this);
    }

    /** Stand-in for the game's KeyMapping.click(key): a press of that key (the keyboard handler calls it while no screen is open). */
    public static void click(int keyCode) {
        for (KeyMapping mapping : ALL.values())
            if (mapping.keyCode == keyCode) mapping.click();
    }

    public void click() { clickCount++; } // stand-in: one press of this mapping

    public boolean m_90859_() { // consumeClick
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() { return name; }
}
