// Stand-in for net.minecraft.world.item.crafting.StonecutterRecipe (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class StonecutterRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final Ingredient ingredient;
    private final ItemStack result;

    public StonecutterRecipe(ResourceLocation id, Ingredient ingredient, ItemStack result) {
        this.id = id;
        this.ingredient = ingredient;
        this.result = result;
    }

    @Override
    public boolean m_5818_(Container container, Level level) { // matches
        return ingredient.test(container.m_8020_(0));
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) { // assemble
        return result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) { // canCraftInDimensions
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) { // getResultItem
        return result;
    }

    @Override
    public ResourceLocation m_6423_() { // getId
        return id;
    }

    @Override
    public RecipeType<?> m_6671_() { // getType
        return RecipeType.f_44112_;
    }

    @Override
    public RecipeSerializer<?> m_7707_() { // getSerializer: none in the stand-in
        return null;
    }
}
