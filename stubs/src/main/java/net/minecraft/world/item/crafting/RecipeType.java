// Stand-in for net.minecraft.world.item.crafting.RecipeType (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> f_44107_ = m_44119_("crafting"); // CRAFTING
    RecipeType<SmeltingRecipe> f_44108_ = m_44119_("smelting"); // SMELTING
    RecipeType<BlastingRecipe> f_44109_ = m_44119_("blasting"); // BLASTING
    RecipeType<SmokingRecipe> f_44110_ = m_44119_("smoking"); // SMOKING
    RecipeType<StonecutterRecipe> f_44112_ = m_44119_("stonecutting"); // STONECUTTING
    RecipeType<SmithingRecipe> f_44113_ = m_44119_("smithing"); // SMITHING

    static <T extends Recipe<?>> RecipeType<T> m_44119_(String id) { // register
        return new RecipeType<T>() {
            @Override
            public String toString() {
                return id;
            }
        };
    }
}
