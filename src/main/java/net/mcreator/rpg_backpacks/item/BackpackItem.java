/*
 * Backpack item that, when used, opens the backpack menu for the server-side player through
 * BackpackHelper, then returns the held stack. On the client it only returns the result.
 */
package net.mcreator.rpg_backpacks.item;

import net.mcreator.rpg_backpacks.backpack.BackpackHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BackpackItem extends Item {
	public BackpackItem() {
		// m_41487_ is given 1 here, while both pouch items pass 64 to the same call.
		super(new Item.Properties().m_41487_(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		ItemStack stack = entity.m_21120_(hand);
		// Opened from the hand, the menu stays valid only while the player still holds a backpack.
		if (entity instanceof ServerPlayer player)
			BackpackHelper.openBackpack(player, stack, BackpackHelper::stillHoldingABackpack);
		return InteractionResultHolder.m_19092_(stack, world.f_46443_);
	}
}
