// Stand-in for net.minecraft.world.level.block.entity.BannerPattern (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DyeColor;

import java.util.ArrayList;
import java.util.List;

public class BannerPattern {
    private final ResourceLocation id;
    private final String hashname;
    private final boolean needsItem;

    /**
     * Keeps a registry id and an item flag besides the hash; the game's BannerPattern holds only
     * the hash name.
     */
    BannerPattern(String name, String hashname, boolean needsItem) {
        this.id = new ResourceLocation("minecraft", name);
        this.hashname = hashname;
        this.needsItem = needsItem;
    }

    public String m_58579_() { // getHashname
        return hashname;
    }

    // Stand-in helper: the registry id (minecraft:<name>).
    public ResourceLocation standinId() {
        return id;
    }

    // Stand-in helper: the pattern_item/<name> tag of the banner pattern item that unlocks it, or null.
    public TagKey<BannerPattern> standinItemTag() {
        return needsItem ? TagKey.m_203882_(Registries.f_256969_, new ResourceLocation("minecraft", "pattern_item/" + id.m_135815_())) : null;
    }

    @Override
    public String toString() {
        return id.toString();
    }

    public static class Builder {
        private final List<CompoundTag> entries = new ArrayList<>();

        public Builder m_222705_(ResourceKey<BannerPattern> key, DyeColor color) { // addPattern(key)
            return add(BannerPatterns.byId(key.m_135782_()), color);
        }

        public Builder m_222708_(Holder<BannerPattern> pattern, DyeColor color) { // addPattern(holder)
            return add(pattern.m_203334_(), color);
        }

        private Builder add(BannerPattern pattern, DyeColor color) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("Pattern", pattern.m_58579_());
            entry.m_128405_("Color", color.m_41060_());
            entries.add(entry);
            return this;
        }

        public ListTag m_58587_() { // toListTag
            ListTag list = new ListTag();
            list.addAll(entries);
            return list;
        }
    }
}
