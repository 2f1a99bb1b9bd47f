// Stand-in for net.minecraft.world.inventory.ResultContainer (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;

public class ResultContainer implements Container {
    private final NonNullList<ItemStack> itemStacks = NonNullList.m_122780_(1, ItemStack.f_41583_);

    @Override public int m_6643_() { return 1; } // getContainerSize

    @Override public boolean m_7983_() { return itemStacks.get(0).m_41619_(); } // isEmpty

    @Override public ItemStack m_8020_(int slot) { return itemStacks.get(0); } // getItem

    @Override public ItemStack m_7407_(int slot, int amount) { return ContainerHelper.m_18966_(itemStacks, 0); } // removeItem: the whole result

    @Override public ItemStack m_8016_(int slot) { return ContainerHelper.m_18966_(itemStacks, 0); } // removeItemNoUpdate

    @Override public void m_6836_(int slot, ItemStack stack) { itemStacks.set(0, stack); } // setItem

    @Override public void m_6596_() { } // setChanged

    @Override public boolean m_6542_(Player player) { return true; } // stillValid

    @Override public void m_6211_() { itemStacks.clear(); } // clearContent

    public void m_6029_(Recipe<?> recipe) { } // setRecipeUsed (recipe book only)

    public boolean m_40135_(Level level, ServerPlayer player, Recipe<?> recipe) { // setRecipeUsed (recipe book not limited)
        m_6029_(recipe);
        return true;
    }

    public void m_58395_(Player player, List<ItemStack> items) { // awardUsedRecipes: recipe book/stats only, a no-op
    }
}
