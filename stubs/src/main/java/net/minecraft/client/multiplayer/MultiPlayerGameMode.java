// Stand-in for net.minecraft.client.multiplayer.MultiPlayerGameMode (Minecraft 1.20.1 / Forge 47): only what the mod calls. Clicks reach the server menu as the game's packets would.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import standin.Host;

public class MultiPlayerGameMode {
    public void m_171799_(int containerId, int slotId, int button, ClickType type, Player player) { // handleInventoryMouseClick
        AbstractContainerMenu menu = player.f_36096_;
        if (menu.f_38840_ != containerId) return;
        menu.m_150399_(slotId, button, type, player);
        // the click packet: the server repeats the click on its menu and broadcasts the result
        ServerPlayer serverPlayer = Host.serverPlayer;
        AbstractContainerMenu serverMenu = serverPlayer.f_36096_;
        if (serverMenu.f_38840_ != containerId || !serverMenu.m_6875_(serverPlayer)) return;
        serverMenu.m_150399_(slotId, button, type, serverPlayer);
        serverMenu.m_38946_();
    }

    public void m_105208_(int containerId, int buttonId) { // handleInventoryButtonClick: only the server menu runs the button (as the game's packet)
        ServerPlayer serverPlayer = Host.serverPlayer;
        AbstractContainerMenu serverMenu = serverPlayer.f_36096_;
        if (serverMenu.f_38840_ == containerId && serverMenu.m_6875_(serverPlayer) && serverMenu.m_6366_(serverPlayer, buttonId))
            serverMenu.m_38946_();
    }
}
