// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import standin.Host;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_; // connection
    public int f_8940_; // containerCounter

    public ServerPlayer(ServerLevel level) {
        super(level);
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public void m_9217_() { // nextContainerCounter
        f_8940_ = f_8940_ % 100 + 1;
    }

    public void m_143399_(AbstractContainerMenu menu) { // initMenu: full sync to the client menu
        menu.m_150429_();
    }

    @Override
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { // drop: into the level
        ItemEntity entity = super.m_36176_(stack, includeThrowerName);
        if (entity != null) m_9236_().m_7967_(entity);
        return entity;
    }

    public void m_8119_() { // tick: the open menu's changes reach the client; a menu no longer valid is closed
        f_36096_.m_38946_();
        if (!f_36096_.m_6875_(this)) m_6915_();
    }

    public void m_9230_() { // doCloseContainer: the open menu is removed, the inventory menu is open again
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    @Override
    public void m_6915_() { // closeContainer: closes on the server and (as the close packet does) on the client
        m_9230_();
        if (Host.localPlayer != null) {
            Host.localPlayer.f_36096_ = Host.localPlayer.f_36095_;
            Minecraft.m_91087_().m_91152_(null);
        }
    }
}
