package net.mcreator.rpg_backpacks.backpack;

import net.mcreator.rpg_backpacks.backpack.menu.BackpackAwareInventoryMenu;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Swaps every player's {@link InventoryMenu} for a {@link BackpackAwareInventoryMenu} when they join a level.
 * Also keeps the player's open-menu reference in sync — if they were viewing the player-inventory menu, the open
 * menu is replaced too.
 */
public class InventoryMenuReplacer {

	@SubscribeEvent
	public void onJoin(EntityJoinLevelEvent event) {
		Entity entity = event.getEntity();
		// Only players have an inventory menu to replace.
		if (!(entity instanceof Player player))
			return;
		// This guard makes the swap happen once per player, so later level joins keep the existing
		// replacement.
		if (player.f_36095_ instanceof BackpackAwareInventoryMenu)
			return;
		InventoryMenu replacement = new BackpackAwareInventoryMenu(player.m_150109_(), !player.m_9236_().f_46443_, player);
		// This must be computed before the swap. Afterwards the open-menu reference would no
		// longer equal the new inventory menu.
		boolean wasOpen = player.f_36096_ == player.f_36095_;
		player.f_36095_ = replacement;
		if (wasOpen)
			player.f_36096_ = replacement;
	}
}
