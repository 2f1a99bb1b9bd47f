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
    // The game's furnace fuel values (ticks), by item id; the wooden families follow by suffix below.
    private static final Map<String, Integer> FUELS = Map.ofEntries(
            Map.entry("lava_bucket", 20000), Map.entry("coal_block", 16000), Map.entry("dried_kelp_block", 4001),
            Map.entry("blaze_rod", 2400), Map.entry("coal", 1600), Map.entry("charcoal", 1600),
            Map.entry("crafting_table", 300), Map.entry("bookshelf", 300), Map.entry("chest", 300),
            Map.entry("trapped_chest", 300), Map.entry("ladder", 300), Map.entry("barrel", 300),
            Map.entry("jukebox", 300), Map.entry("note_block", 300), Map.entry("lectern", 300),
            Map.entry("composter", 300), Map.entry("bow", 300), Map.entry("crossbow", 300),
            Map.entry("fishing_rod", 300), Map.entry("wooden_sword", 200), Map.entry("wooden_pickaxe", 200),
            Map.entry("wooden_axe", 200), Map.entry("wooden_shovel", 200), Map.entry("wooden_hoe", 200),
            Map.entry("stick", 100), Map.entry("bowl", 100), Map.entry("bamboo", 50), Map.entry("scaffolding", 50),
            Map.entry("bamboo_block", 300), Map.entry("dead_bush", 100), Map.entry("azalea", 100));

    public static int getBurnTime(ItemStack stack, RecipeType<?> recipeType) { // 0 when not a fuel
        if (stack.m_41619_())
            return 0;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null || !id.m_135827_().equals("minecraft"))
            return 0;
        String p = id.m_135815_();
        Integer t = FUELS.get(p);
        if (t != null)
            return t;
        if (p.endsWith("_log") || p.endsWith("_wood") || p.endsWith("_stem") || p.endsWith("_hyphae")
                || p.endsWith("_planks") || p.endsWith("_fence") || p.endsWith("_fence_gate")
                || p.endsWith("_pressure_plate") || p.endsWith("_trapdoor"))
            return p.startsWith("crimson") || p.startsWith("warped") ? 0 : 300;
        if (p.endsWith("_slab") && isWooden(p))
            return 150;
        if (p.endsWith("_stairs") && isWooden(p))
            return 300;
        if (p.endsWith("_door") || p.endsWith("_sign") || p.endsWith("_button"))
            return isWooden(p) ? (p.endsWith("_door") ? 200 : p.endsWith("_sign") ? 200 : 100) : 0;
        if (p.endsWith("_boat") || p.endsWith("_raft"))
            return 1200;
        if (p.endsWith("_sapling") || p.endsWith("_wool") || p.endsWith("_banner"))
            return p.endsWith("_banner") ? 300 : 100;
        if (p.endsWith("_carpet"))
            return 67;
        return 0;
    }

    private static boolean isWooden(String path) {
        for (String wood : new String[] { "oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "bamboo" })
            if (path.startsWith(wood + "_"))
                return true;
        return false;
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
