package net.mcreator.rpg_backpacks.backpack;

import java.util.Optional;

import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.mcreator.rpg_backpacks.backpack.utility.CookingContainer;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityInventory;
import net.mcreator.rpg_backpacks.backpack.utility.UtilityItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Keeps docked furnaces and brewing stands working every server tick: an open backpack
 * is advanced through its live {@link BackpackMenu}, the worn backpack otherwise is
 * advanced on the data stored in its stack.
 */
public class UtilityTicking {

	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so a station advances once per tick instead of twice.
		if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_())
			return;
		Player player = event.player;

		/* An open backpack is advanced (and written) through its menu */
		BackpackMenu openMenu = player.f_36096_ instanceof BackpackMenu bm ? bm : null;
		if (openMenu != null) {
			tickOpenMenu(openMenu, player);
		}

		Optional<ItemStack> worn = BackpackHelper.getWornBackpack(player);
		if (worn.isEmpty())
			return;
		ItemStack backpackStack = worn.get();
		// This is an identity comparison. If the worn stack were ticked here as well as through
		// the open menu, its stations would advance twice in one tick.
		if (openMenu != null && openMenu.getBackingStack() == backpackStack)
			return; // the open menu already handles this exact stack

		if (!backpackStack.m_41782_())
			return;
		CompoundTag data = backpackStack.m_41783_().m_128469_("BackpackData");
		if (!data.m_128441_("Utility"))
			return;
		BackpackItems.Palette palette = BackpackItems.paletteOf(backpackStack);
		if (palette == null || palette.utilitySlots == 0)
			return;
		UtilityInventory utility = UtilityInventory.load(data.m_128469_("Utility"), palette.utilitySlots);
		// Nothing is written back unless a station changed, so an idle backpack does not rewrite
		// its tag every tick.
		boolean anyChanged = tickAllDocked(utility, null, player, data.m_128471_("Muted"));
		if (anyChanged) {
			data.m_128365_("Utility", utility.save());
			backpackStack.m_41784_().m_128365_("BackpackData", data);
		}
	}

	/** Advances the open backpack's own docked stations and writes them back on change. */
	private void tickOpenMenu(BackpackMenu menu, Player player) {
		if (menu.getActivePanelKind() == UtilityItems.Kind.CARTOGRAPHY_TABLE)
			menu.tickCartographyPanel();
		if (tickAllDocked(menu.getUtility(), menu, player, menu.isMuted()))
			menu.writeThrough();
	}

	/**
	 * Advances every ticking station docked in {@code utility} (furnace family + brewing).
	 * When the open {@code openMenu} currently shows one of these stations in its active panel,
	 * that panel is advanced instead; otherwise the station is advanced on its stored data.
	 * Returns true when anything changed.
	 */
	private boolean tickAllDocked(UtilityInventory utility, BackpackMenu openMenu, Player player, boolean muted) {
		boolean anyChanged = false;
		for (int i = 0; i < utility.m_6643_(); i++) {
			ItemStack docked = utility.m_8020_(i);
			UtilityItems.Kind kind = UtilityItems.kindOf(docked);
			RecipeType<? extends AbstractCookingRecipe> recipeType = BackpackMenu.furnaceRecipeTypeOf(kind);
			boolean isBrewingStand = kind == UtilityItems.Kind.BREWING_STAND;
			if (recipeType == null && !isBrewingStand)
				continue;

			// The active panel holds the live slots for this station. Advancing the stored data
			// too would step the station twice.
			if (openMenu != null && openMenu.getActivePanelUtilityIndex() == i) {
				// When the index matches but the panel shows a different station family, the loop
				// falls through and the station advances on its stored data.
				if (recipeType != null && BackpackMenu.furnaceRecipeTypeOf(openMenu.getActivePanelKind()) != null) {
					openMenu.tickFurnacePanel();
					continue;
				} else if (isBrewingStand && openMenu.getActivePanelKind() == UtilityItems.Kind.BREWING_STAND) {
					openMenu.tickBrewingPanel();
					continue;
				}
			}

			/* Advance on the station's stored cook data */
			CompoundTag cookTag = docked.m_41782_() ? docked.m_41783_().m_128469_("CookData") : null;
			boolean changed;
			if (recipeType != null) {
				CookingContainer cooking = CookingContainer.load(cookTag, FurnaceCooking.ITEM_COUNT, FurnaceCooking.DATA_COUNT);
				changed = FurnaceCooking.tick(cooking, recipeType, player.m_9236_(), player, muted);
				if (changed)
					docked.m_41784_().m_128365_("CookData", cooking.save());
			} else {
				// Each station kind loads with its own item and data counts, the same for every load
				// of that kind.
				CookingContainer cooking = CookingContainer.load(cookTag, BrewingCooking.ITEM_COUNT, BrewingCooking.DATA_COUNT);
				changed = BrewingCooking.tick(cooking, player.m_9236_(), player, muted);
				if (changed)
					docked.m_41784_().m_128365_("CookData", cooking.save());
			}
			if (changed)
				anyChanged = true;
		}
		return anyChanged;
	}
}
