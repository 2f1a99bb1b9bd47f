package net.mcreator.rpg_backpacks.backpack.utility;

import java.util.function.Predicate;

import net.mcreator.rpg_backpacks.backpack.BackpackItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class UtilitySubMenus {
	/** Tier factor of a palette; 0 for null or palettes without a tier. */
	public static int tierPower(BackpackItems.Palette palette) {
		if (palette == null)
			return 0;
		// COPPER gives 5, PHANTOM 10, NETHERITE 15; every other palette gives 0.
		return switch (palette) {
			case COPPER -> 5;
			case PHANTOM -> 10;
			case NETHERITE -> 15;
			default -> 0;
		};
	}

	/** Always returns false. */
	public static boolean open(ServerPlayer player, ItemStack backpackStack, UtilityItems.Kind kind, Predicate<Player> stillValidCheck) {
		return false;
	}
}
