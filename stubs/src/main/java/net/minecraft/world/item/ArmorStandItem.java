// Stand-in for net.minecraft.world.item.ArmorStandItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

public class ArmorStandItem extends Item {
    public ArmorStandItem(Properties properties) {
        super(properties);
    }
}
