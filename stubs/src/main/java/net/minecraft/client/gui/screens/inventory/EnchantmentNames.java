// Stand-in for net.minecraft.client.gui.screens.inventory.EnchantmentNames (Minecraft 1.20.1 / Forge 47): only what the mod calls. Seeded gibberish names (own word list).
package net.minecraft.client.gui.screens.inventory;

import java.util.Random;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

public class EnchantmentNames {
    private static final EnchantmentNames INSTANCE = new EnchantmentNames();
    private static final String[] WORDS = {"ash", "bel", "cor", "dun", "eth", "fal", "gor", "hul", "ist", "jor", "kel", "lum", "mor", "nex", "orb", "pyr"};
    private final Random random = new Random();

    public static EnchantmentNames m_98734_() { return INSTANCE; } // getInstance

    public void m_98735_(long seed) { random.setSeed(seed); } // initSeed

    public FormattedText m_98737_(Font font, int maxWidth) { // getRandomName: random words that fit the width
        StringBuilder name = new StringBuilder();
        for (int i = random.nextInt(2) + 3; i > 0; i--) {
            String next = (name.length() == 0 ? "" : name + " ") + WORDS[random.nextInt(WORDS.length)];
            if (font.m_92895_(next) > maxWidth) break;
            name.setLength(0);
            name.append(next);
        }
        return Component.m_237113_(name.toString());
    }
}
