// Stand-in for net.minecraft.tags.ItemTags (Minecraft 1.20.1 / Forge 47): the vanilla item tags the mod reads.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    public static final TagKey<Item> f_13191_ = tag("banners"); // BANNERS
    public static final TagKey<Item> f_13146_ = tag("beds"); // BEDS
    public static final TagKey<Item> f_13179_ = tag("doors"); // DOORS
    public static final TagKey<Item> f_13155_ = tag("boats"); // BOATS
    public static final TagKey<Item> f_215864_ = tag("chest_boats"); // CHEST_BOATS

    private static TagKey<Item> tag(String name) {
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(name));
    }
}
