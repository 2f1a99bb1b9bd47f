// Stand-in for net.minecraft.world.item.crafting.SmeltingRecipe (Minecraft 1.20.1 / Forge 47): the element type of RecipeType.f_44108_.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(ResourceLocation id, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.f_44108_, id, ingredient, result, experience, cookingTime);
    }
}
