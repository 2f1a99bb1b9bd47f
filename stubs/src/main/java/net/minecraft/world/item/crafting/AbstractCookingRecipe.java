// Stand-in for net.minecraft.world.item.crafting.AbstractCookingRecipe (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe implements Recipe<Container> {
    private final RecipeType<?> type;
    private final ResourceLocation id;
    private final Ingredient ingredient;
    private final ItemStack result;
    private final float experience;
    private final int cookingTime;

    protected AbstractCookingRecipe(RecipeType<?> type, ResourceLocation id, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.type = type;
        this.id = id;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    @Override
    public boolean m_5818_(Container container, Level level) { // matches: the input slot (0)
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
        return type;
    }

    @Override
    public RecipeSerializer<?> m_7707_() { // getSerializer: the stand-in has no cooking serializers
        return null;
    }

    public float m_43750_() { // getExperience
        return experience;
    }

    public int m_43753_() { // getCookingTime
        return cookingTime;
    }
}
