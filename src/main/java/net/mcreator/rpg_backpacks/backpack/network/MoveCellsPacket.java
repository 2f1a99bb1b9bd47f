/*
 * Sends a group of grid cells and one shared offset (dx, dy) from client to server so that
 * serverMoveCells can act on all of them in one call. The wire form is containerId, a cell count,
 * one x/y pair per cell, then dx and dy. The buffer constructor checks the count against the bytes
 * left before building the list, and handle forwards the list only to a matching open
 * BackpackMenu.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class MoveCellsPacket {
    private final int containerId;
    /**
     * Each element is an {x, y} pair; encode reads only indexes 0 and 1, so a shorter array throws
     * and extra entries are ignored.
     */
    private final List<int[]> cells;
    private final int dx;
    private final int dy;

    public MoveCellsPacket(int containerId, List<int[]> cells, int dx, int dy) {
        this.containerId = containerId;
        // The caller's list is kept by reference, not copied, so changing it before encode runs
        // changes what is sent.
        this.cells = cells;
        this.dx = dx;
        this.dy = dy;
    }

    public MoveCellsPacket(FriendlyByteBuf buf) {
        this.containerId = buf.m_130242_();
        int count = buf.m_130242_();
        // Each cell needs room for two values, so a count above half the remaining bytes cannot
        // fit: with 100 readable bytes, a count of 1000 throws here before the list is allocated
        // with that size.
        if (count < 0 || count > buf.readableBytes() / 2) {
            throw new IllegalArgumentException("Cell count " + count + " exceeds packet size");
        }
        this.cells = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Each pair is read x then y, the order encode writes cell[0] and cell[1].
            cells.add(new int[]{buf.m_130242_(), buf.m_130242_()});
        }
        // dx and dy come after every cell pair, so they are only read correctly once exactly count
        // pairs have been consumed.
        this.dx = buf.m_130242_();
        this.dy = buf.m_130242_();
    }

    public static void encode(MoveCellsPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.containerId);
        buf.m_130130_(packet.cells.size());
        for (int[] cell : packet.cells) {
            buf.m_130130_(cell[0]);
            buf.m_130130_(cell[1]);
        }
        buf.m_130130_(packet.dx);
        buf.m_130130_(packet.dy);
    }

    public static void handle(MoveCellsPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player != null && player.f_36096_ instanceof BackpackMenu menu
                    && menu.f_38840_ == packet.containerId) {
                menu.serverMoveCells(player, packet.cells, packet.dx, packet.dy);
            }
        });
        ctx.setPacketHandled(true);
    }
}
