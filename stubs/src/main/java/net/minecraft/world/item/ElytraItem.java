// Stand-in for net.minecraft.world.item.ElytraItem (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.item;

public class ElytraItem extends Item {
    public ElytraItem(Properties properties) {
        super(properties);
    }
}
