// Stand-in for net.minecraft.tags.BannerPatternTags (Minecraft 1.20.1 / Forge 47): banner pattern tags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BannerPattern;

public class BannerPatternTags {
    public static final TagKey<BannerPattern> f_215788_ = // NO_ITEM_REQUIRED
            TagKey.m_203882_(Registries.f_256969_, new ResourceLocation("no_item_required"));
}
