// Stand-in for net.minecraft.world.item.DiggerItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

public class DiggerItem extends TieredItem {
    public DiggerItem(Properties properties) {
        super(properties);
    }
}
