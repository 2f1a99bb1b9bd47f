/*
 * Lets the client ask the server to open the backpack the sender is wearing. The packet has no
 * fields; the server looks up the worn backpack itself. If none is worn, the sender gets a
 * translatable message passed to m_5661_ with true; otherwise BackpackHelper.openBackpack is
 * called with a predicate that checks the worn slot again.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.BackpackHelper;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class OpenBackpackPacket {
    public OpenBackpackPacket() {
        // empty payload; server infers from current player
    }

    public OpenBackpackPacket(FriendlyByteBuf buf) {
        // no data
    }

    public static void encode(OpenBackpackPacket packet, FriendlyByteBuf buf) {
        // no data payload
    }

    public static void handle(OpenBackpackPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null)
                return;
            // Open the player's worn backpack
            ItemStack worn = BackpackHelper.getWornBackpack(player).orElse(ItemStack.f_41583_);
            if (worn.m_41619_()) {
                player.m_5661_(Component.m_237115_("message.rpg_backpacks.no_backpack_equipped"), true);
                return;
            }
            // Keep menu open while the player still wears a backpack.
            BackpackHelper.openBackpack(player, worn, p -> BackpackHelper.getWornBackpack(p).isPresent());
        });
        ctx.setPacketHandled(true);
    }
}
