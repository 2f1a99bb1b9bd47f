/*
 * Menu with no slots, bound to the BACKPACK_GUI_EXAMPLE menu type. It ignores the inventory and
 * the extra buffer, m_6875_ returns true for every player, and m_7648_ returns ItemStack.f_41583_
 * for any index.
 */
package net.mcreator.rpg_backpacks.world.inventory;

import net.mcreator.rpg_backpacks.init.RpgBackpacksModMenus;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class BackpackGUIExampleMenu extends AbstractContainerMenu {
	public BackpackGUIExampleMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(RpgBackpacksModMenus.BACKPACK_GUI_EXAMPLE.get(), id);
	}

	@Override
	public boolean m_6875_(Player player) {
		return true;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		return ItemStack.f_41583_;
	}
}
