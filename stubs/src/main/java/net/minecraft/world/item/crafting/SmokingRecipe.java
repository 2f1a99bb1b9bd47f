// Stand-in for net.minecraft.world.item.crafting.SmokingRecipe (Minecraft 1.20.1 / Forge 47): the element type of RecipeType.f_44110_.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class SmokingRecipe extends AbstractCookingRecipe {
    public SmokingRecipe(ResourceLocation id, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.f_44110_, id, ingredient, result, experience, cookingTime);
    }
}
