// Stand-in for net.minecraft.world.item.crafting.CraftingRecipe (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
    @Override
    default RecipeType<?> m_6671_() { // getType
        return RecipeType.f_44107_;
    }
}
