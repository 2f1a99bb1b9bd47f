/*
 * The only payload is containerId, and serverToggleMute is called only for a sender whose f_36096_
 * is a BackpackMenu with a matching f_38840_.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: toggles mute on the open backpack menu. */
public class ToggleMutePacket {
    private final int containerId;

    public ToggleMutePacket(int containerId) {
        this.containerId = containerId;
    }

    public ToggleMutePacket(FriendlyByteBuf buf) {
        this(buf.m_130242_());
    }

    public static void encode(ToggleMutePacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.containerId);
    }

    public static void handle(ToggleMutePacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // The sender check is split from the menu check, but the result is the same as the
            // combined checks in the other packets: either failure does nothing.
            if (player == null) return;
            if (player.f_36096_ instanceof BackpackMenu menu && menu.f_38840_ == packet.containerId) {
                // Each accepted packet toggles the state once, so two packets in a row bring it
                // back to where it started.
                menu.serverToggleMute(player);
            }
        });
        ctx.setPacketHandled(true);
    }
}
