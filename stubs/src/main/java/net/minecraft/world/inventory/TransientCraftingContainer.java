// Stand-in for net.minecraft.world.inventory.TransientCraftingContainer (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

// Like the game's crafting grid: setChanged does nothing; setItem and removeItem tell the menu.
public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final AbstractContainerMenu menu;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.menu = menu;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) { // removeItem: tells the menu
        ItemStack taken = super.m_7407_(slot, amount);
        if (!taken.m_41619_()) menu.m_6199_(this);
        return taken;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) { // setItem: tells the menu
        super.m_6836_(slot, stack);
        menu.m_6199_(this);
    }
}
