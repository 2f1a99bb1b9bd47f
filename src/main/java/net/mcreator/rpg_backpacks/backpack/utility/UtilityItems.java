/*
 * Maps a fixed set of items to the utility kind each one provides, and answers whether a stack is
 * one of them. The map is filled once in the static initializer and is only read afterwards.
 */
package net.mcreator.rpg_backpacks.backpack.utility;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The vanilla items accepted as utility items, mapped to the utility kind each one stands for.
 */
public class UtilityItems {
	public enum Kind {
		CRAFTING_TABLE, FURNACE, BLAST_FURNACE, SMOKER, ANVIL, ENCHANTING_TABLE,
		BREWING_STAND, CARTOGRAPHY_TABLE, LOOM, STONECUTTER, GRINDSTONE, SMITHING_TABLE
	}

	/**
	 * Keeps insertion order. It holds 14 entries for 12 kinds, because three different items all
	 * map to ANVIL.
	 */
	private static final Map<Item, Kind> ITEMS = new LinkedHashMap<>();

	static {
		ITEMS.put(Items.f_41960_, Kind.CRAFTING_TABLE);
		ITEMS.put(Items.f_41962_, Kind.FURNACE);
		ITEMS.put(Items.f_42770_, Kind.BLAST_FURNACE);
		ITEMS.put(Items.f_42769_, Kind.SMOKER);
		ITEMS.put(Items.f_42146_, Kind.ANVIL);
		ITEMS.put(Items.f_42147_, Kind.ANVIL);
		ITEMS.put(Items.f_42148_, Kind.ANVIL);
		ITEMS.put(Items.f_42100_, Kind.ENCHANTING_TABLE);
		ITEMS.put(Items.f_42543_, Kind.BREWING_STAND);
		ITEMS.put(Items.f_42771_, Kind.CARTOGRAPHY_TABLE);
		ITEMS.put(Items.f_42719_, Kind.LOOM);
		ITEMS.put(Items.f_42776_, Kind.STONECUTTER);
		ITEMS.put(Items.f_42773_, Kind.GRINDSTONE);
		ITEMS.put(Items.f_42775_, Kind.SMITHING_TABLE);
	}

	public static boolean isUtilityItem(ItemStack stack) {
		return kindOf(stack) != null;
	}

	public static Kind kindOf(ItemStack stack) {
		// Empty stacks give null without a lookup, and items absent from the map also give null;
		// isUtilityItem treats null as not a utility item.
		return stack.m_41619_() ? null : ITEMS.get(stack.m_41720_());
	}
}
