// Stand-in for net.minecraft.world.item.BannerItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BannerItem extends BlockItem {
    private final DyeColor color;

    public BannerItem(Block block, DyeColor color, Properties properties) {
        super(block, properties);
        this.color = color;
    }

    public DyeColor m_40545_() { // getColor
        return color;
    }
}
