// Stand-in for net.minecraft.stats.Stats (Minecraft 1.20.1 / Forge 47): custom stat ids (stats are not kept).
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    public static final ResourceLocation f_12964_ = new ResourceLocation("enchant_item"); // ENCHANT_ITEM
}
