package net.mcreator.rpg_backpacks.backpack;

import java.util.LinkedHashMap;
import java.util.Map;

import net.mcreator.rpg_backpacks.backpack.grid.BackpackGridInventory;
import net.mcreator.rpg_backpacks.init.RpgBackpacksModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Pouches add extra slot budget to a backpack when combined in an anvil (backpack in the left slot, pouch in the
 * right). The backpack's tier still sets the row cap via {@link BackpackItems.Palette#maxRows}; the pouch only
 * adds to the grid's budget.
 */
public class PouchTiers {

	/**
	 * A POUCH adds 2 slots and an IRON_POUCH adds 6. The map order decides which pouch
	 * pouchForBonus returns if values repeat.
	 */
	private static final Map<RegistryObject<Item>, Integer> BONUS_SLOTS = new LinkedHashMap<>();

	static {
		BONUS_SLOTS.put(RpgBackpacksModItems.POUCH, 2);
		BONUS_SLOTS.put(RpgBackpacksModItems.IRON_POUCH, 6);
	}

	public static boolean isPouch(ItemStack stack) {
		if (stack.m_41619_())
			return false;
		for (RegistryObject<Item> pouch : BONUS_SLOTS.keySet()) {
			if (pouch.isPresent() && stack.m_41720_() == pouch.get())
				return true;
		}
		return false;
	}

	public static int bonusSlotsFor(ItemStack stack) {
		if (stack.m_41619_())
			return 0;
		for (Map.Entry<RegistryObject<Item>, Integer> e : BONUS_SLOTS.entrySet()) {
			if (e.getKey().isPresent() && stack.m_41720_() == e.getKey().get())
				return e.getValue();
		}
		return 0;
	}

	/**
	 * This is the reverse of bonusSlotsFor. A value with no matching pouch returns
	 * ItemStack.f_41583_.
	 */
	public static ItemStack pouchForBonus(int bonusSlots) {
		for (Map.Entry<RegistryObject<Item>, Integer> e : BONUS_SLOTS.entrySet()) {
			if (e.getValue() == bonusSlots && e.getKey().isPresent())
				return new ItemStack(e.getKey().get());
		}
		return ItemStack.f_41583_;
	}

	@SubscribeEvent
	public void onAnvilUpdate(AnvilUpdateEvent event) {
		ItemStack left = event.getLeft();
		ItemStack right = event.getRight();
		if (!BackpackItems.isBackpack(left) || !isPouch(right))
			return;
		int bonus = bonusSlotsFor(right);
		// This is never null here, because the left stack passed the isBackpack check above.
		int maxRows = BackpackItems.paletteOf(left).maxRows;
		// The grid is rebuilt from existing data, so the bonus stacks on the current budget. For
		// example, an iron pouch adds 6 to whatever the backpack already had.
		BackpackGridInventory grid = left.m_41782_()
				? BackpackGridInventory.load(left.m_41784_().m_128469_("BackpackData"), maxRows)
				: new BackpackGridInventory(maxRows);
		grid.addBudget(bonus);
		ItemStack result = left.m_41777_();
		// The count is forced to 1, so a stack of backpacks in the left slot yields a single
		// backpack.
		result.m_41764_(1);
		CompoundTag newData = grid.save();
		// Preserve the backpack's utility slots, sort mode and mute setting if it had any.
		if (left.m_41782_()) {
			CompoundTag oldData = left.m_41783_().m_128469_("BackpackData");
			newData.m_128365_("Utility", oldData.m_128469_("Utility"));
			newData.m_128405_("SortMode", oldData.m_128451_("SortMode"));
			newData.m_128379_("Muted", oldData.m_128471_("Muted"));
		}
		result.m_41784_().m_128365_("BackpackData", newData);
		event.setOutput(result);
		event.setCost(1);
		// One pouch is taken from the right slot at a cost of one level.
		event.setMaterialCost(1);
	}
}
