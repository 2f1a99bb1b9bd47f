/*
 * Asks the server to refund the budget of the sender's open backpack menu. serverRefundBudget
 * reports success or failure. On success, the sender receives the stack from
 * PouchTiers.pouchForBonus(2), which goes through m_36176_ when the inventory's m_36054_ returns
 * false. On failure, a RefundFailedPacket with the same containerId goes back to the sender, so
 * the client can react.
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

public class RefundBudgetPacket {
    private final int containerId;

    public RefundBudgetPacket(int containerId) {
        this.containerId = containerId;
    }

    public RefundBudgetPacket(FriendlyByteBuf buf) {
        this(buf.m_130242_());
    }

    public static void encode(RefundBudgetPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.containerId);
    }

    public static void handle(RefundBudgetPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // A missing sender, a non-backpack menu or a mismatched containerId all return early,
            // so none of them triggers a RefundFailedPacket.
            if (player == null || !(player.f_36096_ instanceof BackpackMenu menu)
                    || menu.f_38840_ != packet.containerId)
                return;
            if (menu.serverRefundBudget(player)) {
                // The bonus argument is fixed at 2 here, matching the value RefundCellPacket uses.
                ItemStack refillPouch = PouchTiers.pouchForBonus(2);
                // An empty stack from pouchForBonus skips both inserting and dropping; the refund
                // itself has already been applied by then.
                if (!refillPouch.m_41619_() && !player.m_150109_().m_36054_(refillPouch)) {
                    player.m_36176_(refillPouch, false);
                }
            } else {
                // The reply is sent only to the player whose request was rejected, over that
                // player's own connection.
                RpgBackpacksMod.PACKET_HANDLER.sendTo(new RefundFailedPacket(packet.containerId),
                        player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
            }
        });
        ctx.setPacketHandled(true);
    }
}
