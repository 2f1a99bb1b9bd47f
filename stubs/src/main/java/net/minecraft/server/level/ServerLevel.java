// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server = new MinecraftServer(this);

    public ServerLevel() {
        super(false);
    }

    @Override public MinecraftServer m_7654_() { return server; } // getServer
}
