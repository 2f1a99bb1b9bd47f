/*
 * Carries a click on one backpack grid cell from client to server and replays it there. encode
 * writes containerId, cellX, cellY and rightClick in that order, and the buffer constructor reads
 * them back in the same order. On the server, handle defers the work to the main thread and calls
 * serverHandleGridClick only when the sender's f_36096_ is a BackpackMenu whose f_38840_ equals
 * the packet's containerId.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class GridClickPacket {
    private final int containerId;
    private final int cellX;
    private final int cellY;
    private final boolean rightClick;

    public GridClickPacket(int containerId, int cellX, int cellY, boolean rightClick) {
        this.containerId = containerId;
        this.cellX = cellX;
        this.cellY = cellY;
        this.rightClick = rightClick;
    }

    public GridClickPacket(FriendlyByteBuf buf) {
        // Java evaluates these arguments left to right, so the three reads fill containerId, cellX
        // and cellY in the order encode wrote them.
        this(buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.readBoolean());
    }

    public static void encode(GridClickPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.containerId);
        buf.m_130130_(packet.cellX);
        buf.m_130130_(packet.cellY);
        buf.writeBoolean(packet.rightClick);
    }

    public static void handle(GridClickPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // A containerId from a menu the player has since closed fails this check, and the
            // click is dropped with no reply.
            if (player != null && player.f_36096_ instanceof BackpackMenu menu
                    && menu.f_38840_ == packet.containerId) {
                menu.serverHandleGridClick(player, packet.cellX, packet.cellY, packet.rightClick);
            }
        });
        // The packet is marked handled at once; the queued lambda runs later on the server thread.
        ctx.setPacketHandled(true);
    }
}
