// Stand-in for net.minecraft.world.item.MapItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item {
    public MapItem(Properties properties) {
        super(properties);
    }

    public static Integer m_151131_(ItemStack stack) { // getMapId (null when the stack has none)
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("map") ? tag.m_128451_("map") : null;
    }

    public static MapItemSavedData m_151128_(Integer id, Level level) { // getSavedData(id)
        return id == null ? null : level.m_7489_("map_" + id);
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) { // onCraftedBy: a cartography result tagged to scale up or lock becomes a new map
        CompoundTag tag = stack.m_41783_();
        MapItemSavedData data = m_42853_(stack, level);
        if (tag == null || data == null) return;
        MapItemSavedData made;
        if (tag.m_128441_("map_scale_direction")) { // one scale up, not yet explored
            made = new MapItemSavedData((byte) Math.min(data.f_77890_ + tag.m_128451_("map_scale_direction"), 4), data.f_77892_);
            tag.m_128473_("map_scale_direction");
        } else if (tag.m_128471_("map_to_lock")) { // a locked copy
            made = new MapItemSavedData(data.f_77890_, true);
            made.f_77891_ = data.f_77891_.clone();
            tag.m_128473_("map_to_lock");
        } else return;
        int id = level.m_7354_();
        level.m_142325_("map_" + id, made);
        tag.m_128405_("map", id);
    }

    public static MapItemSavedData m_42853_(ItemStack stack, Level level) { // getSavedData(stack)
        return stack.m_41720_() instanceof MapItem ? m_151128_(m_151131_(stack), level) : null;
    }
}
