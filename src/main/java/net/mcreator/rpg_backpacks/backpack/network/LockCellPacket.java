/*
 * Asks the server to lock one grid cell, given by cellX and cellY, in the sender's open backpack
 * menu. The three ints are written and read back in the same order. The handler queues its work
 * and forwards it to serverLockCell only if the sender's f_36096_ is a BackpackMenu with a
 * matching f_38840_.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class LockCellPacket {
    private final int containerId;
    private final int cellX;
    private final int cellY;

    public LockCellPacket(int containerId, int cellX, int cellY) {
        this.containerId = containerId;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    public LockCellPacket(FriendlyByteBuf buf) {
        // The read order must stay in step with encode below; reordering either side would swap
        // the cell coordinates.
        this(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void encode(LockCellPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.containerId);
        buf.m_130130_(packet.cellX);
        buf.m_130130_(packet.cellY);
    }

    public static void handle(LockCellPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // With a null sender or a different open menu, nothing happens and no failure is sent
            // back.
            if (player != null && player.f_36096_ instanceof BackpackMenu menu
                    && menu.f_38840_ == packet.containerId) {
                menu.serverLockCell(player, packet.cellX, packet.cellY);
            }
        });
        ctx.setPacketHandled(true);
    }
}
