// Stand-in for net.minecraft.world.item.crafting.SingleItemRecipe (Minecraft 1.20.1): one input slot (0) gives
// one result; the stand-in's cooking and stonecutting recipes build on it.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class SingleItemRecipe implements Recipe<Container> {
    private final RecipeType<?> type;
    private final ResourceLocation id;
    private final Ingredient ingredient;
    private final ItemStack result;

    protected SingleItemRecipe(RecipeType<?> type, ResourceLocation id, Ingredient ingredient, ItemStack result) {
        this.type = type;
        this.id = id;
        this.ingredient = ingredient;
        this.result = result;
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
    public RecipeSerializer<?> m_7707_() { // getSerializer: the stand-in has none for these
        return null;
    }
}
