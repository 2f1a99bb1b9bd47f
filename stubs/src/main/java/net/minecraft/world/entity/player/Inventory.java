// Stand-in for net.minecraft.world.entity.player.Inventory (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

/** Slots 0-8 hotbar, 9-35 main, 36-39 armour (feet..head), 40 offhand. */
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_); // items
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_); // armor
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_); // offhand
    public int f_35977_; // selected hotbar slot
    public final Player f_35978_; // player

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    private List<ItemStack> listFor(int slot) {
        return slot < 36 ? f_35974_ : slot < 40 ? f_35975_ : f_35976_;
    }

    private static int local(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); } // getSelected

    @Override public int m_6643_() { return 41; } // getContainerSize

    @Override
    public boolean m_7983_() { // isEmpty
        for (int i = 0; i < 41; i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }

    @Override
    public ItemStack m_8020_(int slot) { // getItem
        return slot >= 0 && slot < 41 ? listFor(slot).get(local(slot)) : ItemStack.f_41583_;
    }

    @Override public ItemStack m_7407_(int slot, int amount) { return ContainerHelper.m_18969_(listFor(slot), local(slot), amount); } // removeItem

    @Override
    public ItemStack m_8016_(int slot) { // removeItemNoUpdate
        List<ItemStack> list = listFor(slot);
        ItemStack s = list.get(local(slot));
        if (s.m_41619_()) return ItemStack.f_41583_;
        list.set(local(slot), ItemStack.f_41583_);
        return s;
    }

    @Override public void m_6836_(int slot, ItemStack stack) { listFor(slot).set(local(slot), stack); } // setItem

    /**
     * Empty here; the game's Inventory counts each change in a change counter.
     */
    @Override public void m_6596_() { } // setChanged

    /**
     * Always true here; the game's Inventory answers false once its player is removed or stands
     * more than 8 blocks from the asking player.
     */
    @Override public boolean m_6542_(Player player) { return true; } // stillValid

    @Override
    public void m_6211_() { // clearContent
        f_35974_.clear();
        f_35975_.clear();
        f_35976_.clear();
    }

    private static boolean hasRemainingSpaceForItem(ItemStack dest, ItemStack stack) {
        return !dest.m_41619_() && ItemStack.m_150942_(dest, stack) && dest.m_41753_()
                && dest.m_41613_() < dest.m_41741_() && dest.m_41613_() < 64;
    }

    public int m_36050_(ItemStack stack) { // getSlotWithRemainingSpace: selected, offhand, then main
        if (hasRemainingSpaceForItem(m_8020_(f_35977_), stack)) return f_35977_;
        if (hasRemainingSpaceForItem(m_8020_(40), stack)) return 40;
        for (int i = 0; i < 36; i++) if (hasRemainingSpaceForItem(f_35974_.get(i), stack)) return i;
        return -1;
    }

    public int m_36062_() { // getFreeSlot
        for (int i = 0; i < 36; i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    private int addResource(int slot, ItemStack stack) { // returns what is left
        int count = stack.m_41613_();
        ItemStack here = m_8020_(slot);
        int space = Math.min((here.m_41619_() ? stack.m_41741_() : here.m_41741_()) - here.m_41613_(), 64 - here.m_41613_());
        int n = Math.min(count, space);
        if (n <= 0) return count;
        if (here.m_41619_()) m_6836_(slot, stack.m_255036_(n));
        else here.m_41769_(n);
        return count - n;
    }

    public boolean m_36054_(ItemStack stack) { // add: merges, then free slots; creative swallows the rest
        if (stack.m_41619_()) return false;
        int before;
        do {
            before = stack.m_41613_();
            int slot = m_36050_(stack);
            if (slot == -1) slot = m_36062_();
            stack.m_41764_(slot == -1 ? before : addResource(slot, stack));
        } while (!stack.m_41619_() && stack.m_41613_() < before);
        if (stack.m_41613_() == before && f_35978_.m_150110_().f_35937_) {
            stack.m_41764_(0);
            return true;
        }
        return stack.m_41613_() < before;
    }

    public void m_150079_(ItemStack stack) { // placeItemBackInInventory: what does not fit is dropped
        while (!stack.m_41619_()) {
            int slot = m_36050_(stack);
            if (slot == -1) slot = m_36062_();
            if (slot == -1) {
                f_35978_.m_36176_(stack, false);
                break;
            }
            // In the game each stack placed here also sends a server player a slot packet for that
            // inventory slot; this stub sends none.
            addResource(slot, stack.m_41620_(stack.m_41741_() - m_8020_(slot).m_41613_()));
        }
    }
}
