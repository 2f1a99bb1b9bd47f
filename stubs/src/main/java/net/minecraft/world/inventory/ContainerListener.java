// Stand-in for net.minecraft.world.inventory.ContainerListener (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerListener {
    void m_7934_(AbstractContainerMenu menu, int slot, ItemStack stack); // slotChanged

    void m_142153_(AbstractContainerMenu menu, int dataSlot, int value); // dataChanged
}
