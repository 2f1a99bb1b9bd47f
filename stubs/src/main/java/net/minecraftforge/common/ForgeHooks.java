// Stand-in for net.minecraftforge.common.ForgeHooks (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.common;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.event.GrindstoneEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ForgeHooks {
    // Host data: a few of the game's furnace fuels (burn ticks), by item id.
    private static final Map<String, Integer> FUELS = Map.of("lava_bucket", 20000, "coal_block", 16000,
            "blaze_rod", 2400, "coal", 1600, "charcoal", 1600, "stick", 100);

    public static int getBurnTime(ItemStack stack, RecipeType<?> recipeType) { // 0 when not a fuel
        if (stack.m_41619_())
            return 0;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id == null || !id.m_135827_().equals("minecraft") ? 0 : FUELS.getOrDefault(id.m_135815_(), 0);
    }

    // Forge's grindstone hook: posts GrindstoneEvent.OnPlaceItem; canceled -> no result (-1); no output
    // answered -> Integer.MIN_VALUE (the game's rules apply); else the answer goes to the output slot.
    public static int onGrindstoneChange(ItemStack top, ItemStack bottom, Container outputSlot, int xp) {
        GrindstoneEvent.OnPlaceItem e = new GrindstoneEvent.OnPlaceItem(top, bottom, xp);
        if (MinecraftForge.EVENT_BUS.post(e)) {
            outputSlot.m_6836_(0, ItemStack.f_41583_);
            return -1;
        }
        if (e.getOutput().m_41619_()) return Integer.MIN_VALUE;
        outputSlot.m_6836_(0, e.getOutput());
        return e.getXp();
    }
}
