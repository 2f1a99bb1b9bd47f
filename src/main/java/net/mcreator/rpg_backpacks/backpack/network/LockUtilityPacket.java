/*
 * Asks the server to lock one utility slot, chosen by utilityIndex, in the sender's open backpack
 * menu. Two ints travel, containerId first, and the handler forwards the index to
 * serverLockUtilitySlot only after the same sender and f_38840_ match used by the other menu
 * packets.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class LockUtilityPacket {
    private final int containerId;
    private final int utilityIndex;

    public LockUtilityPacket(int containerId, int utilityIndex) {
        this.containerId = containerId;
        this.utilityIndex = utilityIndex;
    }

    public LockUtilityPacket(FriendlyByteBuf buf) {
        // containerId is read first and utilityIndex second, matching encode.
        this(buf.m_130242_(), buf.m_130242_());
    }

    public static void encode(LockUtilityPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.containerId);
        buf.m_130130_(packet.utilityIndex);
    }

    public static void handle(LockUtilityPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // The index is passed through unchanged, so serverLockUtilitySlot receives whatever
            // value the client sent.
            if (player != null && player.f_36096_ instanceof BackpackMenu menu
                    && menu.f_38840_ == packet.containerId) {
                menu.serverLockUtilitySlot(player, packet.utilityIndex);
            }
        });
        ctx.setPacketHandled(true);
    }
}
