// Stand-in for net.minecraftforge.common.Tags (Minecraft 1.20.1 / Forge 47): Forge's common tags.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class Tags {
    public static class Items {
        public static final TagKey<Item> ENCHANTING_FUELS =
                TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", "enchanting_fuels"));
    }
}
