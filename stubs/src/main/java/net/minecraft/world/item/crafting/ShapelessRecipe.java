// Stand-in for net.minecraft.world.item.crafting.ShapelessRecipe (Minecraft 1.20.1 / Forge 47): a concrete CraftingRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

// Matches when the non-empty grid stacks can be paired one to one with the ingredients.
public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final ItemStack result;
    private final List<Ingredient> ingredients;

    public ShapelessRecipe(ResourceLocation id, ItemStack result, List<Ingredient> ingredients) {
        this.id = id;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) { // matches
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            if (!container.m_8020_(i).m_41619_()) stacks.add(container.m_8020_(i));
        }
        return stacks.size() == ingredients.size() && pair(stacks, new boolean[ingredients.size()], 0);
    }

    private boolean pair(List<ItemStack> stacks, boolean[] used, int index) {
        if (index == stacks.size()) return true;
        for (int j = 0; j < ingredients.size(); j++) {
            if (!used[j] && ingredients.get(j).test(stacks.get(index))) {
                used[j] = true;
                if (pair(stacks, used, index + 1)) return true;
                used[j] = false;
            }
        }
        return false;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) { // assemble
        return result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) { // canCraftInDimensions
        return width * height >= ingredients.size();
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) { // getResultItem
        return result;
    }

    @Override
    public ResourceLocation m_6423_() { // getId
        return id;
    }

    /**
     * Null here, where the game returns its shapeless recipe serializer.
     */
    @Override
    public RecipeSerializer<?> m_7707_() { // getSerializer: none in the stand-in
        return null;
    }
}
