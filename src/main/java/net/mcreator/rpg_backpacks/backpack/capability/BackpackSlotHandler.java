package net.mcreator.rpg_backpacks.backpack.capability;

import net.mcreator.rpg_backpacks.backpack.BackpackItems;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/** Single-slot backpack inventory attached as the {@link BackpackCapabilityHandler#BACKPACK_SLOT} capability. */
public class BackpackSlotHandler extends ItemStackHandler {
	/**
	 * The no-op default makes onContentsChanged harmless when no listener was installed.
	 */
	private Runnable syncListener = () -> {};

	public BackpackSlotHandler() {
		// One slot. getBackpack and setBackpack always use index 0.
		super(1);
	}

	@Override
	public boolean isItemValid(int slot, ItemStack stack) {
		return BackpackItems.isBackpack(stack);
	}

	/** Installed server-side so worn-backpack changes are pushed to tracking clients. */
	public void setSyncListener(Runnable syncListener) {
		this.syncListener = syncListener;
	}

	@Override
	protected void onContentsChanged(int slot) {
		super.onContentsChanged(slot);
		// Runs after super, so the listener reads the already-updated stack.
		this.syncListener.run();
	}

	public ItemStack getBackpack() {
		return getStackInSlot(0);
	}

	public void setBackpack(ItemStack stack) {
		setStackInSlot(0, stack);
	}
}
