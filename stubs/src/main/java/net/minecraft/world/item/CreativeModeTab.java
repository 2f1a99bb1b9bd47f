// Stand-in for net.minecraft.world.item.CreativeModeTab (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

public class CreativeModeTab {
    private final Type type;

    public CreativeModeTab(Type type) {
        this.type = type;
    }

    public Type m_257962_() { // getType
        return type;
    }

    public enum Type {
        INVENTORY
    }
}
