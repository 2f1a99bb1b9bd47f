/*
 * Asks the server to unlock one cell, given by its x and y, in the backpack menu the sender has
 * open. Three ints go out in encode order (container id, x, y) and come back in that same order.
 * handle runs on the queued work and drops the request unless the sender's open menu is a
 * BackpackMenu with the matching id.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public class UnlockCellPacket {
    private final int containerId;
    private final int cellX;
    private final int cellY;

    public UnlockCellPacket(int containerId, int cellX, int cellY) {
        this.containerId = containerId;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    public UnlockCellPacket(FriendlyByteBuf buf) {
        this(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void encode(UnlockCellPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.containerId);
        buf.m_130130_(msg.cellX);
        buf.m_130130_(msg.cellY);
    }

    public static void handle(UnlockCellPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sender player there is no open menu to check, so nothing happens.
            if (player == null) return;
            AbstractContainerMenu open = player.f_36096_;
            if (open instanceof BackpackMenu menu && menu.f_38840_ == msg.containerId) {
                menu.serverUnlockCell(player, msg.cellX, msg.cellY);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
