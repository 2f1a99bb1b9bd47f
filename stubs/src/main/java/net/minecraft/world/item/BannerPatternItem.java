// Stand-in for net.minecraft.world.item.BannerPatternItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BannerPattern;

public class BannerPatternItem extends Item {
    private final TagKey<BannerPattern> patterns;

    public BannerPatternItem(TagKey<BannerPattern> patterns, Properties properties) {
        super(properties);
        this.patterns = patterns;
    }

    public TagKey<BannerPattern> m_220010_() { // getBannerPattern
        return patterns;
    }
}
