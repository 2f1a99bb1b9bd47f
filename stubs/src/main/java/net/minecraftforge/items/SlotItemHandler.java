// Stand-in for net.minecraftforge.items.SlotItemHandler (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

// A slot over one ItemStackHandler slot instead of a Container.
public class SlotItemHandler extends Slot {
    private final ItemStackHandler itemHandler;
    private final int index;

    public SlotItemHandler(ItemStackHandler itemHandler, int index, int xPosition, int yPosition) {
        super(new SimpleContainer(0), index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override
    public boolean m_5857_(ItemStack stack) { // mayPlace
        return !stack.m_41619_() && itemHandler.isItemValid(index, stack);
    }

    @Override
    public ItemStack m_7993_() { // getItem
        return itemHandler.getStackInSlot(index);
    }

    @Override
    public void m_5852_(ItemStack stack) { // set
        itemHandler.setStackInSlot(index, stack);
        m_6654_();
    }

    @Override
    public int m_6641_() { // getMaxStackSize
        return itemHandler.getSlotLimit(index);
    }

    /**
     * Takes the smaller of the slot limit and the item's own limit, whereas Forge asks the handler
     * through a simulated insert.
     */
    @Override
    public int m_5866_(ItemStack stack) { // getMaxStackSize(stack)
        return Math.min(m_6641_(), stack.m_41741_());
    }

    @Override
    public boolean m_8010_(Player player) { // mayPickup
        return !itemHandler.extractItem(index, 1, true).m_41619_();
    }

    @Override
    public ItemStack m_6201_(int amount) { // remove
        return itemHandler.extractItem(index, amount, false);
    }
}
