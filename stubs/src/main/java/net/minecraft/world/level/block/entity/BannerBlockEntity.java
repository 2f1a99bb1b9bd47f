// Stand-in for net.minecraft.world.level.block.entity.BannerBlockEntity (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.util.Pair;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class BannerBlockEntity {
    public static ListTag m_58487_(ItemStack stack) { // getItemPatterns
        CompoundTag data = BlockItem.m_186336_(stack);
        return data != null && data.m_128425_("Patterns", 9) ? data.m_128437_("Patterns", 10) : null;
    }

    /**
     * Only the ten patterns listed in BannerPatterns resolve here, so other hashes are dropped;
     * the game resolves any registered pattern.
     */
    public static List<Pair<Holder<BannerPattern>, DyeColor>> m_58484_(DyeColor base, ListTag patterns) { // createPatterns
        List<Pair<Holder<BannerPattern>, DyeColor>> out = new ArrayList<>();
        out.add(Pair.of(Holder.m_205709_(BannerPatterns.byHash("b")), base));
        if (patterns != null) {
            for (int i = 0; i < patterns.size(); i++) {
                CompoundTag entry = patterns.m_128728_(i);
                BannerPattern pattern = BannerPatterns.byHash(entry.m_128461_("Pattern"));
                if (pattern != null) out.add(Pair.of(Holder.m_205709_(pattern), DyeColor.m_41053_(entry.m_128451_("Color"))));
            }
        }
        return out;
    }
}
