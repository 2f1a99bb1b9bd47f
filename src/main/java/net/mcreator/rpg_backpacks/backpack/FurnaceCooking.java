/*
 * Runs furnace-style smelting as plain logic on a CookingContainer, one tick call per server tick,
 * with the timers and the earned experience kept in the container's five data values and the items
 * in its three slots. Each tick burns down the lit timer, lights a new fuel item only when canBurn
 * says the matched recipe's output would fit in the result slot, and then advances the cook
 * progress. When progress reaches the total, burn merges the assembled output and uses up one
 * input. The recipe is looked up again on every tick, so an input that changes mid-cook makes
 * canBurn fail and the progress resets.
 */
package net.mcreator.rpg_backpacks.backpack;

import net.mcreator.rpg_backpacks.backpack.utility.CookingContainer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeHooks;

/**
 * Furnace-style cooking on a {@link CookingContainer} (3 slots: input 0, fuel 1, result 2), for any cooking
 * recipe type. Pure logic, no block required. Data: 0 = lit time, 1 = lit duration, 2 = cook progress,
 * 3 = total cook time, 4 = xp in thousandths.
 */
public class FurnaceCooking {

	public static final int INPUT = 0;
	public static final int FUEL = 1;
	public static final int RESULT = 2;
	public static final int ITEM_COUNT = 3;

	public static final int LIT_TIME = 0;
	public static final int LIT_DURATION = 1;
	public static final int COOKING_PROGRESS = 2;
	public static final int COOKING_TOTAL_TIME = 3;
	public static final int XP_MILLI = 4;
	public static final int DATA_COUNT = 5;

	/** Progress-bar widths for the screen (mirrors the vanilla menu's dataSlots math). */
	public static int getLitProgress(CookingContainer c) {
		int duration = c.getData(LIT_DURATION);
		// A zero duration means nothing has been lit yet, and 200 avoids dividing by zero; lit
		// time 100 of 200 gives 100*13/200 = 6.
		if (duration == 0)
			duration = 200;
		return c.getData(LIT_TIME) * 13 / duration;
	}
	public static int getBurnProgress(CookingContainer c) {
		int total = c.getData(COOKING_TOTAL_TIME);
		int prog = c.getData(COOKING_PROGRESS);
		// Both guards avoid dividing by zero and give an empty bar when idle; progress 50 of total
		// 200 gives 50*24/200 = 6.
		return total != 0 && prog != 0 ? prog * 24 / total : 0;
	}
	public static boolean isLit(CookingContainer c) {
		return c.getData(LIT_TIME) > 0;
	}

	/** One server tick. Returns whether the grid and/or the progress data changed (so listeners can resync). */
	public static boolean tick(CookingContainer c, RecipeType<? extends AbstractCookingRecipe> recipeType, Level level, Player player, boolean mute) {
		boolean dirty = false;
		// Records the state at the start of the tick, so the check at the end reports lighting up
		// or going out.
		boolean lit = isLit(c);
		if (lit) {
			c.setData(LIT_TIME, c.getData(LIT_TIME) - 1);
			dirty = true;
		}
		ItemStack activeInput = c.m_8020_(INPUT);
		ItemStack fuel = c.m_8020_(FUEL);
		boolean hasInput = !activeInput.m_41619_();
		boolean hasFuel = !fuel.m_41619_();
		if (isLit(c) || hasFuel && hasInput) {
			RegistryAccess ra = level.m_9598_();
			AbstractCookingRecipe recipe = hasInput ? level.m_7465_().m_44015_(recipeType, c, level).orElse(null) : null;
			// The input stack's max size is the first limit canBurn uses for room in the result
			// slot.
			int maxStack = activeInput.m_41741_();
			// Light a new fuel charge?
			if (!isLit(c) && canBurn(ra, recipe, c, maxStack)) {
				// A non-fuel item has burn time 0, so LIT_TIME stays 0, the isLit check below
				// fails and the fuel is not consumed.
				int fuelTime = ForgeHooks.getBurnTime(fuel, recipeType);
				c.setData(LIT_TIME, fuelTime);
				c.setData(LIT_DURATION, fuelTime);
				if (isLit(c)) {
					dirty = true;
					// Fuel with a remainder is swapped whole for that remainder rather than
					// shrunk.
					if (fuel.hasCraftingRemainingItem())
						c.m_6836_(FUEL, fuel.getCraftingRemainingItem());
					else {
						fuel.m_41774_(1);
						if (fuel.m_41619_())
							c.m_6836_(FUEL, fuel.getCraftingRemainingItem());
					}
				}
			}
			// Advance the cook?
			if (isLit(c) && canBurn(ra, recipe, c, maxStack)) {
				// The total is read lazily when it is unset; on completion it is read again for
				// the next item.
				if (c.getData(COOKING_TOTAL_TIME) <= 0)
					c.setData(COOKING_TOTAL_TIME, getTotalCookTime(level, recipeType, c));
				c.setData(COOKING_PROGRESS, c.getData(COOKING_PROGRESS) + 1);
				if (c.getData(COOKING_PROGRESS) >= c.getData(COOKING_TOTAL_TIME)) {
					c.setData(COOKING_PROGRESS, 0);
					c.setData(COOKING_TOTAL_TIME, getTotalCookTime(level, recipeType, c));
					if (burn(ra, recipe, c, maxStack)) {
						// Experience is kept as integer thousandths, so a recipe worth 0.35 adds
						// 350.
						c.setData(XP_MILLI, c.getData(XP_MILLI) + Math.round(recipe.m_43750_() * 1000));
						if (!mute)
							level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11914_, SoundSource.BLOCKS, 1.0f, 1.0f);
					}
					dirty = true;
				}
			} else if (c.getData(COOKING_PROGRESS) != 0) {
				// While lit but unable to cook, progress drops straight to zero.
				c.setData(COOKING_PROGRESS, 0);
				dirty = true;
			}
		} else if (c.getData(COOKING_PROGRESS) > 0) {
			// Not lit and nothing to burn: let the cook progress cool down.
			c.setData(COOKING_PROGRESS, Mth.m_14045_(c.getData(COOKING_PROGRESS) - 2, 0, c.getData(COOKING_TOTAL_TIME)));
			dirty = true;
		}
		if (lit != isLit(c))
			dirty = true;
		return dirty;
	}

	// ==== burn mechanics (burn times come from ForgeHooks.getBurnTime) ====

	@SuppressWarnings("unchecked")
	private static <T extends Container> ItemStack assemble(Recipe<T> recipe, CookingContainer c, RegistryAccess ra) {
		// The cast lets any cooking recipe type assemble against this container.
		return recipe.m_5874_((T) c, ra);
	}

	private static boolean canBurn(RegistryAccess ra, Recipe<?> recipe, CookingContainer c, int maxStack) {
		if (c.m_8020_(INPUT).m_41619_() || recipe == null)
			return false;
		ItemStack assembled = assemble(recipe, c, ra);
		if (assembled.m_41619_())
			return false;
		ItemStack result = c.m_8020_(RESULT);
		if (result.m_41619_())
			return true;
		// The result must match the assembled item, including its tag data.
		if (!ItemStack.m_41656_(result, assembled))
			return false;
		if (result.m_41613_() + assembled.m_41613_() <= maxStack)
			return true;
		// The merge fits if the combined count is within the input's max stack or within the
		// output's own max stack, e.g. 63 + 1 <= 64.
		return result.m_41613_() + assembled.m_41613_() <= assembled.m_41741_();
	}

	/** @return true if the recipe actually burnt (the caller attributes the XP/sound). */
	private static boolean burn(RegistryAccess ra, Recipe<?> recipe, CookingContainer c, int maxStack) {
		if (recipe == null || !canBurn(ra, recipe, c, maxStack))
			return false;
		ItemStack assembled = assemble(recipe, c, ra);
		ItemStack result = c.m_8020_(RESULT);
		if (result.m_41619_())
			c.m_6836_(RESULT, assembled.m_41777_());
		else if (result.m_150930_(assembled.m_41720_()))
			result.m_41769_(assembled.m_41613_());
		c.m_8020_(INPUT).m_41774_(1);
		return true;
	}

	private static int getTotalCookTime(Level level, RecipeType<? extends AbstractCookingRecipe> recipeType, CookingContainer c) {
		// Falls back to 200 ticks when no recipe matches the current input.
		return level.m_7465_().m_44015_(recipeType, c, level).map(AbstractCookingRecipe::m_43753_).orElse(200);
	}
}
