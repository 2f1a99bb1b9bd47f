// Stand-in for net.minecraft.world.inventory.AnvilMenu (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.inventory;

public class AnvilMenu {
    public static int m_39025_(int cost) { // calculateIncreasedRepairCost
        return cost * 2 + 1;
    }
}
