// Stand-in for net.minecraft.network.Connection (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;

public class Connection {
    /** Stand-in: the player at the server end of this connection. */
    public final ServerPlayer player;

    public Connection(ServerPlayer player) {
        this.player = player;
    }
}
