/*
 * Keeps utility item slots together with one unlock flag per slot and a fixed unlock cost per
 * index. save writes the items and only the indices whose flag is set. load rebuilds the flags
 * from those indices, and then also unlocks any slot that holds an item. Content changes that go
 * through m_7407_, m_6836_ or m_6211_ call m_6596_, which runs the change listener.
 */
package net.mcreator.rpg_backpacks.backpack.utility;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Utility item slots plus a per-slot unlock flag, saved as items and an
 * "UnlockedSlots" array of unlocked indices.
 */
public class UtilityInventory implements Container {
	private final NonNullList<ItemStack> items;
	private final boolean[] unlocked;
	private Runnable changeListener = () -> {
	};

	public UtilityInventory(int size) {
		this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
		this.unlocked = new boolean[size];
	}

	public boolean isUnlocked(int index) {
		// Out-of-range indices, negative ones included, read as locked instead of throwing.
		return index >= 0 && index < unlocked.length && unlocked[index];
	}

	public void setUnlocked(int index, boolean value) {
		// Writes outside 0..size-1 are silently dropped.
		if (index >= 0 && index < unlocked.length)
			unlocked[index] = value;
	}

	/** Cost of unlocking utility slot {@code index}. */
	public static int unlockCost(int index) {
		// Index 0 costs 5, index 1 costs 10, and every other index, including negative ones, costs
		// 15.
		return index == 0 ? 5 : index == 1 ? 10 : 15;
	}

	/** Run whenever the inventory is marked changed. */
	public void setChangeListener(Runnable changeListener) {
		this.changeListener = changeListener;
	}

	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		ContainerHelper.m_18973_(tag, items);
		// Uses two passes: count the set flags to size the array, then fill it. For example, flags
		// {true, false, true} save as [0, 2].
		int count = 0;
		for (boolean b : unlocked)
			if (b)
				count++;
		int[] unlockedIndices = new int[count];
		int write = 0;
		for (int i = 0; i < unlocked.length; i++)
			if (unlocked[i])
				unlockedIndices[write++] = i;
		tag.m_128385_("UnlockedSlots", unlockedIndices);
		return tag;
	}

	public static UtilityInventory load(CompoundTag tag, int size) {
		UtilityInventory utility = new UtilityInventory(size);
		if (tag != null) {
			ContainerHelper.m_18980_(tag, utility.items);
			for (int idx : tag.m_128465_("UnlockedSlots")) {
				// Saved indices outside the current size are ignored, so a tag from a larger
				// inventory loads without error. Repeated indices simply set the same flag again.
				if (idx >= 0 && idx < size)
					utility.unlocked[idx] = true;
			}
		}
		// A slot that holds an item counts as unlocked, even if UnlockedSlots doesn't list it.
		for (int i = 0; i < size; i++) {
			if (!utility.items.get(i).m_41619_())
				utility.unlocked[i] = true;
		}
		return utility;
	}

	@Override
	public int m_6643_() {
		return items.size();
	}

	@Override
	public boolean m_7983_() {
		for (ItemStack itemstack : items)
			if (!itemstack.m_41619_())
				return false;
		return true;
	}

	@Override
	public ItemStack m_8020_(int slot) {
		return items.get(slot);
	}

	@Override
	public ItemStack m_7407_(int slot, int amount) {
		ItemStack itemstack = ContainerHelper.m_18969_(items, slot, amount);
		if (!itemstack.m_41619_())
			m_6596_();
		return itemstack;
	}

	@Override
	public ItemStack m_8016_(int slot) {
		return ContainerHelper.m_18966_(items, slot);
	}

	@Override
	public void m_6836_(int slot, ItemStack stack) {
		items.set(slot, stack);
		m_6596_();
	}

	@Override
	public void m_6596_() {
		changeListener.run();
	}

	@Override
	public boolean m_6542_(Player player) {
		return true;
	}

	@Override
	public void m_6211_() {
		items.clear();
		m_6596_();
	}
}
