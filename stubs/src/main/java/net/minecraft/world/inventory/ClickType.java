// Stand-in for net.minecraft.world.inventory.ClickType (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL
}
