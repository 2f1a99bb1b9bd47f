package net.mcreator.rpg_backpacks.backpack;

import net.mcreator.rpg_backpacks.backpack.utility.CookingContainer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;

/**
 * Potion brewing on a {@link CookingContainer} (5 slots: potions 0–2, ingredient 3, fuel 4).
 *
 * A fuel item in slot 4 refills an empty fuel buffer with 20 charges. With a brewable ingredient in slot 3,
 * consuming a charge starts a 400-tick brew; when it finishes, the potions are brewed via the Forge
 * {@link BrewingRecipeRegistry} and the ingredient is decremented (or replaced by its crafting remainder).
 * If the ingredient changes or stops being brewable mid-brew, the brew is cancelled.
 * Data: 0 = brew time, 1 = fuel charges, 2 = brewing-ingredient registry id.
 */
public class BrewingCooking {

	public static final int POTION0 = 0;
	public static final int POTION1 = 1;
	public static final int POTION2 = 2;
	public static final int INGREDIENT = 3;
	public static final int FUEL_SLOT = 4;
	public static final int ITEM_COUNT = 5;

	public static final int BREW_TIME = 0;
	public static final int FUEL_CHARGES = 1;
	public static final int INGREDIENT_ID = 2;
	public static final int DATA_COUNT = 3;

	private static final int BREW_TIME_TOTAL = 400;
	private static final int FUEL_PER_POWDER = 20;

	private static final int[] SLOTS = {POTION0, POTION1, POTION2, FUEL_SLOT};

	public static int getFuelBarWidth(CookingContainer c) {
		// This is ceiling division onto an 18 px bar. 1 charge gives (18+19)/20 = 1 px, 10 charges
		// give 9 px, and 20 charges give 18 px.
		return Mth.m_14045_((18 * c.getData(FUEL_CHARGES) + FUEL_PER_POWDER - 1) / FUEL_PER_POWDER, 0, 18);
	}
	public static int getBubbleStemHeight(CookingContainer c) {
		int t = c.getData(BREW_TIME);
		if (t <= 0)
			return 0;
		// Brew time counts down from 400, so the stem grows from 0 to 28. At t=400 it is 0, and at
		// t=200 it is 14.
		return (int) (28f * (1f - (float) t / BREW_TIME_TOTAL));
	}

	/** One server tick. */
	public static boolean tick(CookingContainer c, Level level, Player player, boolean mute) {
		boolean dirty = false;
		ItemStack fuel = c.m_8020_(FUEL_SLOT);
		// Charges are refilled only once they reach zero. One fuel item then gives 20 charges.
		if (c.getData(FUEL_CHARGES) <= 0 && fuel.m_150930_(Items.f_42593_)) {
			c.setData(FUEL_CHARGES, FUEL_PER_POWDER);
			fuel.m_41774_(1);
			dirty = true;
		}
		boolean brewable = isBrewable(c);
		// This is read before the decrement. Because of the else-if, a brew that finishes this
		// tick cannot start a new one until the next tick.
		boolean wasBrew = c.getData(BREW_TIME) > 0;
		ItemStack ingredient = c.m_8020_(INGREDIENT);
		if (wasBrew) {
			c.setData(BREW_TIME, c.getData(BREW_TIME) - 1);
			dirty = true;
			boolean done = c.getData(BREW_TIME) == 0;
			// When done but no longer brewable, the potions and ingredient stay unchanged. The
			// brew time is already 0.
			if (done && brewable) {
				doBrew(c);
				dirty = true;
				if (!mute)
					level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11772_, SoundSource.BLOCKS, 1.0f, 1.0f);
			} else if (!brewable || !ingredient.m_150930_(BuiltInRegistries.f_257033_.m_7942_(c.getData(INGREDIENT_ID)))) {
				// The ingredient is compared against the id recorded when the brew started. A
				// cancelled brew does not refund the charge it used.
				c.setData(BREW_TIME, 0); // ingredient changed or no longer brewable: cancel the brew
				dirty = true;
			}
		} else if (brewable && c.getData(FUEL_CHARGES) > 0) {
			// One charge is spent when a brew starts, not when it finishes.
			c.setData(FUEL_CHARGES, c.getData(FUEL_CHARGES) - 1);
			c.setData(BREW_TIME, BREW_TIME_TOTAL);
			// The item is stored as its numeric registry id so it fits in an int data slot.
			c.setData(INGREDIENT_ID, BuiltInRegistries.f_257033_.m_7447_(ingredient.m_41720_()));
			dirty = true;
		}

		return dirty;
	}

	// ==== brewing ====

	private static boolean isBrewable(CookingContainer c) {
		ItemStack ingredient = c.m_8020_(INGREDIENT);
		if (ingredient.m_41619_()) return false;
		return BrewingRecipeRegistry.canBrew(c.asNonNullList(), ingredient, SLOTS);
	}

	private static void doBrew(CookingContainer c) {
		ItemStack ingredient = c.m_8020_(INGREDIENT);
		BrewingRecipeRegistry.brewPotions(c.asNonNullList(), ingredient, SLOTS);
		if (ingredient.hasCraftingRemainingItem()) {
			// The remainder item is read before the count is reduced.
			Item remaining = ingredient.getCraftingRemainingItem().m_41720_();
			ingredient.m_41774_(1);
			if (ingredient.m_41619_())
				c.m_6836_(INGREDIENT, new ItemStack(remaining));
		} else {
			ingredient.m_41774_(1);
		}
	}
}
