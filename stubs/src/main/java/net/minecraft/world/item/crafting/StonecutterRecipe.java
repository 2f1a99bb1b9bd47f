// Stand-in for net.minecraft.world.item.crafting.StonecutterRecipe (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class StonecutterRecipe extends SingleItemRecipe {
    public StonecutterRecipe(ResourceLocation id, Ingredient ingredient, ItemStack result) {
        super(RecipeType.f_44112_, id, ingredient, result);
    }
}
