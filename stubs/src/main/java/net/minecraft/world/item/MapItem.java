// Stand-in for net.minecraft.world.item.MapItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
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

    public static MapItemSavedData m_42853_(ItemStack stack, Level level) { // getSavedData(stack)
        return stack.m_41720_() instanceof MapItem ? m_151128_(m_151131_(stack), level) : null;
    }
}
