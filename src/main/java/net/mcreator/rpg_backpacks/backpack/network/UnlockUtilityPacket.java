/*
 * Requests that the server unlock a utility slot, by index, in the sender's open backpack menu.
 * encode writes the container id before the index, and the buffer constructor reads them back in
 * that order. handle queues the work and calls serverUnlockUtilitySlot only if the sender's open
 * menu is a BackpackMenu whose id equals the packet's. A stale id, from a menu that has since been
 * closed or replaced, makes the request a no-op.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public class UnlockUtilityPacket {
    private final int containerId;
    private final int utilityIndex;

    public UnlockUtilityPacket(int containerId, int utilityIndex) {
        this.containerId = containerId;
        this.utilityIndex = utilityIndex;
    }

    public UnlockUtilityPacket(FriendlyByteBuf buf) {
        this(buf.m_130242_(), buf.m_130242_());
    }

    public static void encode(UnlockUtilityPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.containerId);
        buf.m_130130_(msg.utilityIndex);
    }

    public static void handle(UnlockUtilityPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            AbstractContainerMenu open = player.f_36096_;
            if (open instanceof BackpackMenu menu && menu.f_38840_ == msg.containerId) {
                menu.serverUnlockUtilitySlot(player, msg.utilityIndex);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
