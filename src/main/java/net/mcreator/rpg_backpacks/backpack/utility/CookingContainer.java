/*
 * Holds a fixed number of item slots and a fixed-length int array for a cooking menu. It is
 * exposed both as a Container and as ContainerData over that same array, so getData and m_6413_
 * read identical values. Item writes that change contents call m_6596_, which runs the change
 * listener; an owner can set a listener to persist state. save and load round-trip both parts
 * through one tag, and load with a null tag yields an empty container with zeroed data.
 */
package net.mcreator.rpg_backpacks.backpack.utility;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;

/**
 * Item slots plus an int data array for a cooking menu, saved as items and a "Data" int array.
 */
public class CookingContainer implements Container, ContainerData {
	private final NonNullList<ItemStack> items;
	private final int[] data;
	/**
	 * Defaults to a no-op, so m_6596_ can be called before any listener is set.
	 */
	private Runnable changeListener = () -> {
	};

	public CookingContainer(int size, int dataSize) {
		this.items = NonNullList.m_122780_(size, ItemStack.f_41583_);
		this.data = new int[dataSize];
	}

	/** Run whenever the container is marked changed. */
	public void setChangeListener(Runnable changeListener) {
		this.changeListener = changeListener;
	}

	public NonNullList<ItemStack> asNonNullList() {
		return items;
	}

	public int getData(int index) {
		return data[index];
	}

	public void setData(int index, int value) {
		data[index] = value;
	}

	// ContainerData view
	@Override
	public int m_6413_(int index) {
		return data[index];
	}

	@Override
	public void m_8050_(int index, int value) {
		data[index] = value;
	}

	@Override
	public int m_6499_() {
		return data.length;
	}

	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		ContainerHelper.m_18973_(tag, items);
		tag.m_128365_("Data", new IntArrayTag(data));
		return tag;
	}

	public static CookingContainer load(CompoundTag tag, int size, int dataSize) {
		CookingContainer container = new CookingContainer(size, dataSize);
		if (tag != null) {
			ContainerHelper.m_18980_(tag, container.items);
			int[] saved = tag.m_128465_("Data");
			// Copies only the overlap: a saved array of 4 with dataSize 3 keeps the first 3
			// values, and a saved array of 2 leaves data[2] at 0.
			for (int i = 0; i < Math.min(saved.length, dataSize); i++)
				container.data[i] = saved[i];
		}
		return container;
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
		// The listener runs only when something was actually removed; an empty result means
		// nothing changed.
		if (!itemstack.m_41619_())
			m_6596_();
		return itemstack;
	}

	@Override
	public ItemStack m_8016_(int slot) {
		// Unlike m_7407_, this removal does not call m_6596_, so the listener is not run.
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
