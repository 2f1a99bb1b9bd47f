// Stand-in for net.minecraft.world.item.DyeItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

public class DyeItem extends Item {
    private final DyeColor color;

    public DyeItem(DyeColor color, Properties properties) {
        super(properties);
        this.color = color;
    }

    public DyeColor m_41089_() { // getDyeColor
        return color;
    }
}
