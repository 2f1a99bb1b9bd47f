// Stand-in for net.minecraft.world.item.crafting.AbstractCookingRecipe (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Extends SingleItemRecipe here, while the game's AbstractCookingRecipe implements Recipe
 * directly.
 */
public abstract class AbstractCookingRecipe extends SingleItemRecipe {
    private final float experience;
    private final int cookingTime;

    protected AbstractCookingRecipe(RecipeType<?> type, ResourceLocation id, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(type, id, ingredient, result);
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    public float m_43750_() { // getExperience
        return experience;
    }

    public int m_43753_() { // getCookingTime
        return cookingTime;
    }
}
