// Stand-in for net.minecraft.advancements.critereon.EnchantedItemTrigger (Minecraft 1.20.1 / Forge 47): no-op.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class EnchantedItemTrigger {
    public void m_27668_(ServerPlayer player, ItemStack stack, int levels) { // trigger (no-op)
    }
}
