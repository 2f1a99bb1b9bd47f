package net.mcreator.rpg_backpacks.backpack.menu;

import net.mcreator.rpg_backpacks.backpack.capability.BackpackCapabilityHandler;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

/**
 * The player's inventory menu with the backpack equip slot appended, when
 * the player has the backpack slot capability.
 */
public class BackpackAwareInventoryMenu extends InventoryMenu {
    public BackpackAwareInventoryMenu(Inventory inv, boolean active, Player player) {
        super(inv, active, player);
        // Without the capability no slot is added and the menu keeps only the vanilla slots. When
        // present, the equip slot is the last slot.
        player.getCapability(BackpackCapabilityHandler.BACKPACK_SLOT).ifPresent(handler ->
                m_38897_(new BackpackEquipSlot(handler, 77, 8)));
    }
}
