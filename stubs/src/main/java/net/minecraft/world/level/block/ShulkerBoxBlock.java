// Stand-in for net.minecraft.world.level.block.ShulkerBoxBlock (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.world.level.block;

public class ShulkerBoxBlock extends Block {
}
