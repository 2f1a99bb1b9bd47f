// Stand-in for net.minecraft.advancements.CriteriaTriggers (Minecraft 1.20.1 / Forge 47): advancement
// triggers, no-ops here.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.BrewedPotionTrigger;
import net.minecraft.advancements.critereon.EnchantedItemTrigger;

public class CriteriaTriggers {
    public static final EnchantedItemTrigger f_10575_ = new EnchantedItemTrigger(); // ENCHANTED_ITEM
    public static final BrewedPotionTrigger f_10577_ = new BrewedPotionTrigger(); // BREWED_POTION
}
