/*
 * Asks the server to refund a single grid cell, chosen by cellX and cellY, in the sender's open
 * backpack menu. The three ints are written and read in the same order. The handler first requires
 * a sender whose f_36096_ is a BackpackMenu with a matching f_38840_, then calls serverRefundCell.
 * A true result hands the sender the stack from PouchTiers.pouchForBonus(2). A false result sends
 * a RefundFailedPacket carrying the same containerId back to that sender.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.RpgBackpacksMod;
import net.mcreator.rpg_backpacks.backpack.PouchTiers;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class RefundCellPacket {
    private final int containerId;
    private final int cellX;
    private final int cellY;

    public RefundCellPacket(int containerId, int cellX, int cellY) {
        this.containerId = containerId;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    public RefundCellPacket(FriendlyByteBuf buf) {
        this(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void encode(RefundCellPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.containerId);
        buf.m_130130_(packet.cellX);
        buf.m_130130_(packet.cellY);
    }

    public static void handle(RefundCellPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // A failed check returns early without sending a RefundFailedPacket, so the client
            // shows no failure for a request aimed at a different or closed menu.
            if (player == null || !(player.f_36096_ instanceof BackpackMenu menu)
                    || menu.f_38840_ != packet.containerId)
                return;

            if (menu.serverRefundCell(player, packet.cellX, packet.cellY)) {
                // success - add a refill pouch to the player, drop if full
                ItemStack refill = PouchTiers.pouchForBonus(2);
                // An empty stack skips both steps, and m_36176_ is reached only when m_36054_ on
                // the inventory returns false.
                if (!refill.m_41619_() && !player.m_150109_().m_36054_(refill)) {
                    player.m_36176_(refill, false);
                }
            } else {
                // Tell the client the refund was rejected.
                RpgBackpacksMod.PACKET_HANDLER.sendTo(new RefundFailedPacket(packet.containerId),
                        player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
            }
        });
        ctx.setPacketHandled(true);
    }
}
