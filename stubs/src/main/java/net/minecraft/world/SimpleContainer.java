// Stand-in for net.minecraft.world.SimpleContainer (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
    }

    @Override public int m_6643_() { return items.size(); } // getContainerSize

    @Override
    public boolean m_7983_() { // isEmpty
        for (ItemStack s : items) if (!s.m_41619_()) return false;
        return true;
    }

    @Override public ItemStack m_8020_(int slot) { // getItem
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) { // removeItem
        ItemStack taken = ContainerHelper.m_18969_(items, slot, amount);
        if (!taken.m_41619_()) m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) { // removeItemNoUpdate
        ItemStack s = items.get(slot);
        if (s.m_41619_()) return ItemStack.f_41583_;
        items.set(slot, ItemStack.f_41583_);
        return s;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) { // setItem
        // Unlike the game, the stack is not cut down to the container's limit of 64.
        items.set(slot, stack);
        m_6596_();
    }

    /**
     * Empty here; the game's SimpleContainer notifies its added listeners at this point.
     */
    @Override public void m_6596_() { } // setChanged

    @Override public boolean m_6542_(Player player) { return true; } // stillValid

    @Override
    public void m_6211_() { // clearContent
        items.clear();
        m_6596_();
    }
}
