package net.mcreator.rpg_backpacks.backpack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.rpg_backpacks.init.RpgBackpacksModItems;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

/**
 * The family of backpack items: which backpack items exist and each one's tier (row cap and utility slot count).
 */
public class BackpackItems {

	/** Which backpack item a stack is, and so how big it can get. */
	public enum Palette {
		/**
		 * The pair is (maxRows, utilitySlots), e.g. COPPER has 3 rows and 1 utility slot.
		 */
		BASE(2, 0),
		COPPER(3, 1),
		PHANTOM(5, 2),
		NETHERITE(8, 3);

		/** This tier's maximum number of grid rows. */
		public final int maxRows;
		/** How many utility slots this tier has (Base: 0, Copper: 1, Phantom: 2, Netherite: 3). */
		public final int utilitySlots;

		Palette(int maxRows, int utilitySlots) {
			this.maxRows = maxRows;
			this.utilitySlots = utilitySlots;
		}
	}

	/**
	 * Insertion order is kept, so lookups and presentItems walk the tiers from BASE to NETHERITE.
	 */
	private static final Map<RegistryObject<Item>, Palette> ITEMS =
			new LinkedHashMap<>();

	static {
		ITEMS.put(RpgBackpacksModItems.BACKPACK, Palette.BASE);
		ITEMS.put(RpgBackpacksModItems.COPPER_BACKPACK, Palette.COPPER);
		ITEMS.put(RpgBackpacksModItems.MEMBRANE_BACKPACK, Palette.PHANTOM);
		ITEMS.put(RpgBackpacksModItems.NETHERITE_BACKPACK, Palette.NETHERITE);
	}

	public static boolean isBackpack(ItemStack stack) {
		return paletteOf(stack) != null;
	}

	/** The tier of a backpack stack, or null if it isn't a backpack. */
	public static Palette paletteOf(ItemStack stack) {
		if (stack.m_41619_())
			return null;
		for (Map.Entry<RegistryObject<Item>, Palette> e : ITEMS.entrySet()) {
			// The isPresent guard skips an entry that is not yet registered instead of calling
			// get(), which throws in that case.
			if (e.getKey().isPresent() && stack.m_41720_() == e.getKey().get())
				return e.getValue();
		}
		return null;
	}

	/** Every registered backpack item. */
	public static List<Item> presentItems() {
		// Only registered items are listed, so the result can hold fewer than four items.
		List<Item> out = new ArrayList<>();
		for (RegistryObject<Item> r : ITEMS.keySet()) {
			if (r.isPresent())
				out.add(r.get());
		}
		return out;
	}
}
