// Stand-in for net.minecraft.server.MinecraftServer (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final ServerLevel level;

    public MinecraftServer(ServerLevel level) {
        this.level = level;
    }

    public RecipeManager m_129894_() { return level.m_7465_(); } // getRecipeManager
}
