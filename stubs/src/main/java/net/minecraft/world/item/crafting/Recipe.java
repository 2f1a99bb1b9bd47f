// Stand-in for net.minecraft.world.item.crafting.Recipe (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean m_5818_(C container, Level level); // matches

    ItemStack m_5874_(C container, RegistryAccess access); // assemble

    boolean m_8004_(int width, int height); // canCraftInDimensions

    ItemStack m_8043_(RegistryAccess access); // getResultItem

    ResourceLocation m_6423_(); // getId

    RecipeSerializer<?> m_7707_(); // getSerializer

    RecipeType<?> m_6671_(); // getType

    /**
     * Always false here, while the game's default reports a recipe incomplete when its ingredient
     * list is empty or any ingredient has no items.
     */
    default boolean m_142505_() { // isIncomplete
        return false;
    }

    default NonNullList<ItemStack> m_7457_(C container) { // getRemainingItems: each slot's crafting remainder
        NonNullList<ItemStack> out = NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < out.size(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.hasCraftingRemainingItem()) out.set(i, stack.getCraftingRemainingItem());
        }
        return out;
    }
}
