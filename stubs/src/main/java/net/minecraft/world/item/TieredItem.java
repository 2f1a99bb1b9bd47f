// Stand-in for net.minecraft.world.item.TieredItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Properties properties) {
        super(properties);
    }
}
