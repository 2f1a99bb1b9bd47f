package net.mcreator.rpg_backpacks.backpack;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Carries a backpack's stored data over when a backpack is crafted from another backpack: the first backpack
 * ingredient that has a tag gets its "BackpackData" copied onto the crafted backpack.
 */
public class BackpackUpgrades {

	/**
	 * Only crafts whose result is a backpack are handled; all other crafts return at once.
	 */
	@SubscribeEvent
	public void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
		ItemStack result = event.getCrafting();
		if (!BackpackItems.isBackpack(result))
			return;
		Container inv = event.getInventory();
		for (int i = 0; i < inv.m_6643_(); i++) {
			ItemStack ingredient = inv.m_8020_(i);
			// Ingredient backpacks without a tag are skipped. The break means only the first
			// tagged backpack's data is copied, even if more are present.
			if (BackpackItems.isBackpack(ingredient) && ingredient.m_41782_()) {
				// Overwrite the result's grid with a copy of the ingredient backpack's data.
				result.m_41784_().m_128365_("BackpackData", ingredient.m_41783_().m_128469_("BackpackData").m_6426_());
				break;
			}
		}
	}
}
