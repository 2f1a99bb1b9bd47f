// Stand-in for net.minecraft.client.player.LocalPlayer (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import standin.Host;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_ = new ClientPacketListener(); // connection

    public LocalPlayer(ClientLevel level) {
        super(level);
        Minecraft.m_91087_().f_91074_ = this;
    }

    @Override
    public void m_6915_() { // closeContainer: the close packet (server closes its menu), then the client side
        if (Host.serverPlayer != null) Host.serverPlayer.m_9230_();
        super.m_6915_();
        Minecraft.m_91087_().m_91152_(null);
    }
}
