/*
 * Returns the stack of the first Curios slot that holds any backpack item. Items are tried in the
 * order presentItems returns them, so an earlier item type wins even if a later one sits in an
 * earlier slot. The result is empty when the player has no Curios inventory or no item matches.
 */
package net.mcreator.rpg_backpacks.backpack.compat;

import java.util.Optional;

import net.mcreator.rpg_backpacks.backpack.BackpackItems;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

public class CuriosCompat {

	/** First backpack found in the player's Curios slots, checked in item order. */
	public static Optional<ItemStack> getWornBackpack(Player player) {
		return CuriosApi.getCuriosInventory(player).resolve()
				.flatMap(inventory -> {
					for (Item item : BackpackItems.presentItems()) {
						Optional<SlotResult> result = inventory.findFirstCurio(item);
						if (result.isPresent())
							return result;
					}
					return Optional.empty();
				})
				.map(SlotResult::stack);
	}
}
