// Stand-in for net.minecraftforge.common.brewing.BrewingRecipeRegistry (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.common.brewing;

import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.registries.ForgeRegistries;

// Vanilla brewing reduced to a few base mixes of water: nether wart -> awkward,
// redstone -> mundane, glowstone dust -> thick.
public class BrewingRecipeRegistry {
    /**
     * Only these three water mixes brew here; the game's other potion and container mixes, such as
     * gunpowder to splash, give no output.
     */
    private static final String[][] MIXES = {
            {"water", "nether_wart", "awkward"}, {"water", "redstone", "mundane"}, {"water", "glowstone_dust", "thick"}};

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", id));
    }

    private static boolean isPotionItem(ItemStack stack) {
        return stack.m_150930_(item("potion")) || stack.m_150930_(item("splash_potion")) || stack.m_150930_(item("lingering_potion"));
    }

    public static boolean isValidInput(ItemStack stack) {
        return stack.m_41613_() == 1 && (isPotionItem(stack) || stack.m_150930_(item("glass_bottle")));
    }

    public static boolean isValidIngredient(ItemStack stack) {
        for (String[] mix : MIXES) if (stack.m_150930_(item(mix[1]))) return true;
        return false;
    }

    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        if (input.m_41619_() || ingredient.m_41619_() || !isPotionItem(input)) return ItemStack.f_41583_;
        String potion = PotionUtils.m_43579_(input).standinId();
        for (String[] mix : MIXES) {
            if (potion.equals("minecraft:" + mix[0]) && ingredient.m_150930_(item(mix[1]))) {
                return PotionUtils.m_43549_(new ItemStack(input.m_41720_()), Potion.byId(mix[2]));
            }
        }
        return ItemStack.f_41583_;
    }

    public static boolean canBrew(NonNullList<ItemStack> inputs, ItemStack ingredient, int[] inputIndexes) {
        if (ingredient.m_41619_()) return false;
        for (int i : inputIndexes) {
            if (!getOutput(inputs.get(i), ingredient).m_41619_()) return true;
        }
        return false;
    }

    public static void brewPotions(NonNullList<ItemStack> inputs, ItemStack ingredient, int[] inputIndexes) {
        for (int i : inputIndexes) {
            ItemStack output = getOutput(inputs.get(i), ingredient);
            if (!output.m_41619_()) inputs.set(i, output);
        }
    }
}
