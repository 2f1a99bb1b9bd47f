// Stand-in for net.minecraft.world.inventory.ResultSlot (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ResultSlot extends Slot {
    private final CraftingContainer craftSlots;
    private final Player player;
    private int removeCount;

    public ResultSlot(Player player, CraftingContainer craftSlots, Container result, int slot, int x, int y) {
        super(result, slot, x, y);
        this.player = player;
        this.craftSlots = craftSlots;
    }

    @Override public boolean m_5857_(ItemStack stack) { return false; } // mayPlace

    @Override
    public ItemStack m_6201_(int amount) { // remove: counts what is crafted
        if (m_6657_()) removeCount += Math.min(amount, m_7993_().m_41613_());
        return super.m_6201_(amount);
    }

    @Override
    protected void m_7169_(ItemStack stack, int amount) { // onQuickCraft
        removeCount += amount;
        m_5845_(stack);
    }

    @Override
    protected void m_6405_(int amount) { // onSwapCraft
        removeCount += amount;
    }

    /**
     * Unlike the game, this never awards the used recipes to the player through the result
     * container.
     */
    protected void m_5845_(ItemStack stack) { // checkTakeAchievements: crafted-by hook and Forge's crafted event
        if (removeCount > 0) {
            stack.m_41678_(player.m_9236_(), player, removeCount);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, stack, craftSlots));
        }
        removeCount = 0;
    }

    @Override
    public void m_142406_(Player player, ItemStack stack) { // onTake: uses up one of each ingredient, keeps remainders
        m_5845_(stack);
        // The game sets Forge's crafting player around this remaining-items lookup and clears it
        // after; this stub does not set it.
        NonNullList<ItemStack> remaining = player.m_9236_().m_7465_().m_44069_(RecipeType.f_44107_, craftSlots, player.m_9236_());
        for (int i = 0; i < remaining.size(); i++) {
            ItemStack current = craftSlots.m_8020_(i);
            ItemStack rest = remaining.get(i);
            if (!current.m_41619_()) {
                craftSlots.m_7407_(i, 1);
                current = craftSlots.m_8020_(i);
            }
            if (!rest.m_41619_()) {
                if (current.m_41619_()) {
                    craftSlots.m_6836_(i, rest);
                } else if (ItemStack.m_150942_(current, rest)) {
                    rest.m_41769_(current.m_41613_());
                    craftSlots.m_6836_(i, rest);
                } else if (!player.m_150109_().m_36054_(rest)) {
                    player.m_36176_(rest, false);
                }
            }
        }
    }
}
