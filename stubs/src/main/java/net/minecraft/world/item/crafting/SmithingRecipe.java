// Stand-in for net.minecraft.world.item.crafting.SmithingRecipe (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public interface SmithingRecipe extends Recipe<Container> {
    @Override
    default RecipeType<?> m_6671_() { // getType
        return RecipeType.f_44113_;
    }

    @Override
    default boolean m_8004_(int width, int height) { // canCraftInDimensions
        return width >= 3 && height >= 1;
    }

    boolean m_266166_(ItemStack stack); // isTemplateIngredient

    boolean m_266343_(ItemStack stack); // isBaseIngredient

    boolean m_266253_(ItemStack stack); // isAdditionIngredient
}
