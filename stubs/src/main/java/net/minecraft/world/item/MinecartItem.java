// Stand-in for net.minecraft.world.item.MinecartItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

public class MinecartItem extends Item {
    public MinecartItem(Properties properties) {
        super(properties);
    }
}
