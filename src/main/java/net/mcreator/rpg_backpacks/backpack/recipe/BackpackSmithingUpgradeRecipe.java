/*
 * Wraps a SmithingTransformRecipe so that the smithing result keeps the data stored on the
 * backpack being upgraded. Every recipe query is forwarded to the inner recipe, with two
 * exceptions: m_5874_ also moves the BackpackData compound from the matching input onto the
 * result, and m_7707_ reports the wrapper's own serializer. The nested Serializer builds the inner
 * recipe with RecipeSerializer.f_266093_ for both JSON and network reads. It writes only the inner
 * recipe, so the network format is exactly that of f_266093_.
 */
package net.mcreator.rpg_backpacks.backpack.recipe;

import com.google.gson.JsonObject;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.minecraft.world.level.Level;

/**
 * A smithing-transform recipe that copies the base backpack's {@code BackpackData}
 * onto the result.
 */
public class BackpackSmithingUpgradeRecipe implements SmithingRecipe {
	private final SmithingTransformRecipe inner;
	private final RecipeSerializer<BackpackSmithingUpgradeRecipe> serializer;

	public BackpackSmithingUpgradeRecipe(SmithingTransformRecipe inner, RecipeSerializer<BackpackSmithingUpgradeRecipe> serializer) {
		this.inner = inner;
		this.serializer = serializer;
	}

	@Override
	public boolean m_5818_(Container container, Level level) {
		return inner.m_5818_(container, level);
	}

	@Override
	public ItemStack m_5874_(Container container, RegistryAccess access) {
		// The inner recipe builds the result item first, and only its tag is changed afterwards.
		// Slots are scanned in index order, and the loop stops at the first stack that the inner
		// recipe's m_266343_ accepts and that also has a tag. A matching stack without a tag is
		// skipped, so a later tagged match would be used instead.
		ItemStack result = inner.m_5874_(container, access);
		for (int i = 0; i < container.m_6643_(); i++) {
			ItemStack ingredient = container.m_8020_(i);
			if (inner.m_266343_(ingredient) && ingredient.m_41782_()) {
				result.m_41784_().m_128365_("BackpackData", ingredient.m_41783_().m_128469_("BackpackData").m_6426_());
				break;
			}
		}
		return result;
	}

	@Override
	public boolean m_8004_(int width, int height) {
		return inner.m_8004_(width, height);
	}

	@Override
	public ItemStack m_8043_(RegistryAccess access) {
		return inner.m_8043_(access);
	}

	@Override
	public boolean m_266166_(ItemStack itemStack) {
		return inner.m_266166_(itemStack);
	}

	@Override
	public boolean m_266343_(ItemStack itemStack) {
		return inner.m_266343_(itemStack);
	}

	@Override
	public boolean m_266253_(ItemStack itemStack) {
		return inner.m_266253_(itemStack);
	}

	@Override
	public boolean m_142505_() {
		return inner.m_142505_();
	}

	@Override
	public ResourceLocation m_6423_() {
		return inner.m_6423_();
	}

	@Override
	public RecipeSerializer<?> m_7707_() {
		return serializer;
	}

	public static class Serializer implements RecipeSerializer<BackpackSmithingUpgradeRecipe> {
		@Override
		public BackpackSmithingUpgradeRecipe m_6729_(ResourceLocation id, JsonObject json) {
			return new BackpackSmithingUpgradeRecipe(RecipeSerializer.f_266093_.m_6729_(id, json), this);
		}

		@Override
		public BackpackSmithingUpgradeRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
			return new BackpackSmithingUpgradeRecipe(RecipeSerializer.f_266093_.m_8005_(id, buf), this);
		}

		@Override
		public void m_6178_(FriendlyByteBuf buf, BackpackSmithingUpgradeRecipe recipe) {
			RecipeSerializer.f_266093_.m_6178_(buf, recipe.inner);
		}
	}
}
