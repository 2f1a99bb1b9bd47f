// Stand-in for net.minecraft.core.registries.Registries (Minecraft 1.20.1 / Forge 47): registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BannerPattern;

public class Registries {
    public static final ResourceKey<Registry<Item>> f_256913_ = key("item"); // ITEM
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = key("creative_mode_tab"); // CREATIVE_MODE_TAB
    public static final ResourceKey<Registry<BannerPattern>> f_256969_ = key("banner_pattern"); // BANNER_PATTERN

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.m_135788_(new ResourceLocation(name));
    }
}
