// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_; // connection
    /** Stand-in: vanilla packets sent to this player, so tests can read them. */
    public final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9742_ = new Connection(player);
    }

    public void m_9829_(Packet<?> packet) { // send
        sent.add(packet);
    }
}
