// Stand-in for net.minecraft.world.item.BowItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }
}
