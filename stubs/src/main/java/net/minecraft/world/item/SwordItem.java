// Stand-in for net.minecraft.world.item.SwordItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Properties properties) {
        super(properties);
    }
}
