// Stand-in for net.minecraft.world.item.ArmorItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(Properties properties) {
        super(properties);
    }
}
