/*
 * Carries a sort-mode change for an open backpack menu from client to server. The buffer
 * constructor reads the container id and then the mode, in the order encode writes them. handle
 * applies the change on the queued work only when the sender's open menu is a BackpackMenu whose
 * id matches the packet's.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public class ToggleSortModePacket {
    private final int containerId;
    private final int mode;

    public ToggleSortModePacket(int containerId, int mode) { this.containerId = containerId; this.mode = mode; }
    /**
     * The read order must match encode; swapping the reads would put the mode into containerId.
     */
    public ToggleSortModePacket(FriendlyByteBuf buf) { this(buf.m_130242_(), buf.m_130242_()); }

    public static void encode(ToggleSortModePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.containerId); buf.m_130130_(msg.mode);
    }

    public static void handle(ToggleSortModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            AbstractContainerMenu open = player.f_36096_;
            if (open instanceof BackpackMenu menu && menu.f_38840_ == msg.containerId) {
                menu.serverToggleSortMode(player, msg.mode);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
