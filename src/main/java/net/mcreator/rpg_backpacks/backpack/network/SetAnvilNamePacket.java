/*
 * The handler applies the name only when the sender's open f_36096_ is a BackpackMenu whose
 * f_38840_ equals containerId, and it runs on the queued server task.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client → server: sets the item name in the backpack menu's anvil. */
public class SetAnvilNamePacket {
    private final int containerId;
    private final String name;

    public SetAnvilNamePacket(int containerId, String name) {
        this.containerId = containerId;
        this.name = name;
    }

    public SetAnvilNamePacket(FriendlyByteBuf buf) {
        // The id is read before the string, matching encode, which writes containerId and then
        // name.
        this(buf.m_130242_(), buf.m_130277_());
    }

    public static void encode(SetAnvilNamePacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.containerId);
        buf.m_130070_(packet.name);
    }

    public static void handle(SetAnvilNamePacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player != null && player.f_36096_ instanceof BackpackMenu menu && menu.f_38840_ == packet.containerId) {
                // The string is passed on exactly as received; the packet itself applies no length
                // or content rule.
                menu.setAnvilItemName(packet.name);
            }
        });
        ctx.setPacketHandled(true);
    }
}
