// Stand-in for net.minecraft.world.inventory.Slot (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container f_40218_; // container
    public int f_40219_; // index (in the menu)
    public final int f_40220_; // x
    public final int f_40221_; // y

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public void m_40234_(ItemStack newStack, ItemStack oldStack) { // onQuickCraft
        int removed = oldStack.m_41613_() - newStack.m_41613_();
        if (removed > 0) m_7169_(oldStack, removed);
    }

    protected void m_7169_(ItemStack stack, int amount) { // onQuickCraft(stack, amount)
    }

    protected void m_6405_(int amount) { // onSwapCraft
    }

    public void m_142406_(Player player, ItemStack stack) { // onTake
        m_6654_();
    }

    public boolean m_5857_(ItemStack stack) { return true; } // mayPlace

    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); } // getItem

    public boolean m_6657_() { return !m_7993_().m_41619_(); } // hasItem

    public void m_269060_(ItemStack stack) { m_5852_(stack); } // setByPlayer

    public void m_5852_(ItemStack stack) { // set
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    public void m_6654_() { f_40218_.m_6596_(); } // setChanged

    /**
     * Fixed at 64 here, unlike the game, which returns the container's own maximum stack size.
     */
    public int m_6641_() { return 64; } // getMaxStackSize

    public int m_5866_(ItemStack stack) { return Math.min(m_6641_(), stack.m_41741_()); } // getMaxStackSize(stack)

    public ItemStack m_6201_(int amount) { return f_40218_.m_7407_(slot, amount); } // remove

    public boolean m_8010_(Player player) { return true; } // mayPickup

    public boolean m_6659_() { return true; } // isActive

    public Optional<ItemStack> m_150641_(int count, int decrement, Player player) { // tryRemove
        if (!m_8010_(player)) return Optional.empty();
        if (!m_150651_(player) && decrement < m_7993_().m_41613_()) return Optional.empty();
        ItemStack taken = m_6201_(Math.min(count, decrement));
        if (taken.m_41619_()) return Optional.empty();
        if (m_7993_().m_41619_()) m_5852_(ItemStack.f_41583_);
        return Optional.of(taken);
    }

    public ItemStack m_150647_(int count, int decrement, Player player) { // safeTake
        Optional<ItemStack> taken = m_150641_(count, decrement, player);
        taken.ifPresent(s -> m_142406_(player, s));
        return taken.orElse(ItemStack.f_41583_);
    }


    public ItemStack m_150656_(ItemStack stack, int increment) { // safeInsert(stack, increment)
        if (stack.m_41619_() || !m_5857_(stack)) return stack;
        ItemStack here = m_7993_();
        int n = Math.min(Math.min(increment, stack.m_41613_()), m_5866_(stack) - here.m_41613_());
        if (here.m_41619_()) {
            m_269060_(stack.m_41620_(n));
        } else if (ItemStack.m_150942_(here, stack)) {
            stack.m_41774_(n);
            here.m_41769_(n);
            m_269060_(here);
        }
        return stack;
    }

    public boolean m_150651_(Player player) { return m_8010_(player) && m_5857_(m_7993_()); } // allowModification
}
