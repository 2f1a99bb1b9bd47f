// Stand-in for net.minecraft.network.chat.Component (Minecraft 1.20.1 / Forge 47): chat text.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent m_237113_(String text) { // literal
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237115_(String key) { // translatable
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) { // translatable with arguments
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237119_() { // empty
        return m_237113_("");
    }
}
