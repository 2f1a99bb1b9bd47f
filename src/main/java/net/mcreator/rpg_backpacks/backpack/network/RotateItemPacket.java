/*
 * Asks the server to rotate the item at one grid cell in the sender's open backpack menu. The cell
 * is given by cellX and cellY, and encode and the buffer constructor handle containerId, cellX and
 * cellY in the same order. The handler queues the work and calls serverRotate only for a sender
 * whose f_36096_ is a BackpackMenu with a matching f_38840_.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class RotateItemPacket {
    private final int containerId;
    private final int cellX;
    private final int cellY;

    public RotateItemPacket(int containerId, int cellX, int cellY) {
        this.containerId = containerId;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    public RotateItemPacket(FriendlyByteBuf buf) {
        // Reads containerId, cellX and cellY left to right, the same order encode writes them, so
        // the server rotates the cell the client chose.
        this(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void encode(RotateItemPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.containerId);
        buf.m_130130_(packet.cellX);
        buf.m_130130_(packet.cellY);
    }

    public static void handle(RotateItemPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // A mismatch drops the request with no reply.
            if (player != null && player.f_36096_ instanceof BackpackMenu menu
                    && menu.f_38840_ == packet.containerId) {
                menu.serverRotate(player, packet.cellX, packet.cellY);
            }
        });
        ctx.setPacketHandled(true);
    }
}
