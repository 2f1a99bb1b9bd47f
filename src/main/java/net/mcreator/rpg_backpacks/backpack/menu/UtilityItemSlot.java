/*
 * A menu slot tied to one index of a UtilityInventory; it holds a single item and accepts only
 * utility items, and only once that index is unlocked.
 */
package net.mcreator.rpg_backpacks.backpack.menu;

import net.mcreator.rpg_backpacks.backpack.utility.UtilityInventory;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityItems;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class UtilityItemSlot extends Slot {
    private final UtilityInventory inventory;
    private final int utilityIndex;

    public UtilityItemSlot(UtilityInventory inv, int utilityIndex, int x, int y) {
        super(inv, utilityIndex, x, y);
        this.inventory = inv;
        this.utilityIndex = utilityIndex;
    }

    public int getUtilityIndex() {
        return utilityIndex;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        // A locked index rejects every stack, even one that is a utility item.
        if (!inventory.isUnlocked(utilityIndex)) return false;
        return UtilityItems.isUtilityItem(stack);
    }

    @Override
    public int m_6641_() {
        return 1;
    }
}
