// Stand-in for net.minecraft.world.ContainerHelper (Minecraft 1.20.1 / Forge 47): item list helpers and
// the "Items" list (compounds with a "Slot" byte) save format.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    public static ItemStack m_18969_(List<ItemStack> items, int slot, int amount) { // removeItem (split off)
        if (slot < 0 || slot >= items.size() || items.get(slot).m_41619_() || amount <= 0) return ItemStack.f_41583_;
        ItemStack stack = items.get(slot);
        ItemStack taken = stack.m_255036_(Math.min(amount, stack.m_41613_()));
        stack.m_41774_(taken.m_41613_());
        return taken;
    }

    public static ItemStack m_18966_(List<ItemStack> items, int slot) { // takeItem (whole stack)
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.f_41583_) : ItemStack.f_41583_;
    }

    public static CompoundTag m_18973_(CompoundTag tag, NonNullList<ItemStack> items) { // saveAllItems
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            ItemStack stack = items.get(i);
            if (!stack.m_41619_()) {
                CompoundTag entry = new CompoundTag();
                entry.m_128344_("Slot", (byte) i);
                stack.m_41739_(entry);
                list.add(entry);
            }
        }
        tag.m_128365_("Items", list);
        return tag;
    }

    public static void m_18980_(CompoundTag tag, NonNullList<ItemStack> items) { // loadAllItems
        ListTag list = tag.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            int slot = entry.m_128445_("Slot") & 255;
            if (slot < items.size()) items.set(slot, ItemStack.m_41712_(entry));
        }
    }
}
