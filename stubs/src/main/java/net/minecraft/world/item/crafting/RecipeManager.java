// Stand-in for net.minecraft.world.item.crafting.RecipeManager (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

// Holds the recipes the host was given, in the order given.
public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    public void m_44024_(Iterable<Recipe<?>> all) { // replaceRecipes
        recipes.clear();
        all.forEach(recipes::add);
    }

    // Stand-in helper: adds one recipe.
    public void add(Recipe<?> recipe) {
        recipes.add(recipe);
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) { // getAllRecipesFor
        List<T> out = new ArrayList<>();
        for (Recipe<?> r : recipes) if (r.m_6671_() == type) out.add((T) r);
        return out;
    }

    /**
     * Matches keep their stored order here, while the game sorts them by the result item's
     * description id.
     */
    public <C extends Container, T extends Recipe<C>> List<T> m_44056_(RecipeType<T> type, C container, Level level) { // getRecipesFor
        List<T> out = new ArrayList<>();
        for (T r : this.<C, T>m_44013_(type)) if (r.m_5818_(container, level)) out.add(r);
        return out;
    }

    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) { // getRecipeFor: the first match
        for (T r : this.<C, T>m_44013_(type)) if (r.m_5818_(container, level)) return Optional.of(r);
        return Optional.empty();
    }

    public <C extends Container, T extends Recipe<C>> NonNullList<ItemStack> m_44069_(RecipeType<T> type, C container, Level level) { // getRemainingItemsFor
        Optional<T> match = m_44015_(type, container, level);
        if (match.isPresent()) return match.get().m_7457_(container);
        NonNullList<ItemStack> out = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < out.size(); i++) out.set(i, container.m_8020_(i));
        return out;
    }
}
