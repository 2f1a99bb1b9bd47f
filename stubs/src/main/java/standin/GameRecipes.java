// Stand-in host data: a few of the game's recipes, given to the world's RecipeManager as a server loads them.
package standin;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraftforge.registries.ForgeRegistries;

final class GameRecipes {
    private GameRecipes() {
    }

    /**
     * Only these six recipes stand in for the game's; a real server loads every vanilla recipe
     * from its built-in data pack.
     */
    static List<Recipe<?>> all() {
        return List.of(
                new ShapelessRecipe(id("book"), stack("book"), List.of(of("paper"), of("paper"), of("paper"), of("leather"))),
                new SmeltingRecipe(id("iron_ingot_from_smelting_raw_iron"), of("raw_iron"), stack("iron_ingot"), 0.7f, 200),
                new BlastingRecipe(id("iron_ingot_from_blasting_raw_iron"), of("raw_iron"), stack("iron_ingot"), 0.7f, 100),
                new SmokingRecipe(id("cooked_beef_from_smoking"), of("beef"), stack("cooked_beef"), 0.35f, 100),
                new StonecutterRecipe(id("stone_bricks_from_stone_stonecutting"), of("stone"), stack("stone_bricks")),
                new StonecutterRecipe(id("stone_slab_from_stone_stonecutting"), of("stone"), new ItemStack(item("stone_slab"), 2)));
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("minecraft", path);
    }

    private static Item item(String path) {
        return ForgeRegistries.ITEMS.getValue(id(path));
    }

    private static ItemStack stack(String path) {
        return new ItemStack(item(path));
    }

    private static Ingredient of(String path) {
        return Ingredient.m_43929_(item(path));
    }
}
