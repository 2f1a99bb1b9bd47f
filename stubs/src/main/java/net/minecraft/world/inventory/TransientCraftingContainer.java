// Stand-in for net.minecraft.world.inventory.TransientCraftingContainer (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer implements CraftingContainer {
    private final NonNullList<ItemStack> items;
    private final AbstractContainerMenu menu;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        this.items = NonNullList.m_122780_(width * height, ItemStack.f_41583_);
        this.menu = menu;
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

    @Override public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(items, slot); } // removeItemNoUpdate

    @Override
    public ItemStack m_7407_(int slot, int amount) { // removeItem: tells the menu
        ItemStack taken = ContainerHelper.m_18969_(items, slot, amount);
        if (!taken.m_41619_()) menu.m_6199_(this);
        return taken;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) { // setItem: tells the menu
        items.set(slot, stack);
        menu.m_6199_(this);
    }

    @Override public void m_6596_() { } // setChanged

    @Override public boolean m_6542_(Player player) { return true; } // stillValid

    @Override public void m_6211_() { items.clear(); } // clearContent
}
