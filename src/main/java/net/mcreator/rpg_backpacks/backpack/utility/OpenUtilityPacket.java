/*
 * Tells the server to open a utility, by index, in the sender's backpack menu, or to close the
 * utility panel when the index is negative. Both ints are written and read back in the same order.
 * handle runs on the queued work and ignores the packet when there is no sender or the open menu
 * is not the BackpackMenu with that container id.
 */
package net.mcreator.rpg_backpacks.backpack.utility;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;

public class OpenUtilityPacket {
    private final int containerId;
    /** Utility index to open, or a negative value to close the panel. */
    private final int utilityIndex;

    public OpenUtilityPacket(int containerId, int utilityIndex) {
        this.containerId = containerId;
        this.utilityIndex = utilityIndex;
    }

    public OpenUtilityPacket(FriendlyByteBuf buf) {
        this(buf.m_130242_(), buf.m_130242_());
    }

    public static void encode(OpenUtilityPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.containerId);
        buf.m_130130_(msg.utilityIndex);
    }

    public static void handle(OpenUtilityPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            AbstractContainerMenu open = player.f_36096_;
            if (!(open instanceof BackpackMenu menu) || menu.f_38840_ != msg.containerId) return;
            // Zero counts as an index to open; only -1 and below close the panel.
            if (msg.utilityIndex < 0) menu.serverClosePanel(player);
            else menu.serverOpenUtility(player, msg.utilityIndex);
        });
        ctx.get().setPacketHandled(true);
    }
}
