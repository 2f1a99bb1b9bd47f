/*
 * The packet carries an entity id and the stack, written and read in that order. On the client,
 * the handler runs only through DistExecutor on the CLIENT dist, looks the id up in the current
 * client level, and passes the stack to setBackpack on the BACKPACK_SLOT capability. Because the
 * lookup goes by entity id, the packet can update other players the client can see, not only the
 * local one.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.capability.BackpackCapabilityHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Mirrors a player's worn backpack item to the client, storing it in that player's backpack
 * slot capability.
 */
public class SyncWornBackpackPacket {
    /**
     * An entity id in the receiving client's level, not a container id, so it matches no menu.
     */
    private final int entityId;
    private final ItemStack backpack;

    public SyncWornBackpackPacket(int entityId, ItemStack backpack) {
        this.entityId = entityId;
        this.backpack = backpack;
    }

    public SyncWornBackpackPacket(FriendlyByteBuf buf) {
        this.entityId = buf.m_130242_();
        this.backpack = buf.m_130267_();
    }

    public static void encode(SyncWornBackpackPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.entityId);
        buf.m_130055_(packet.backpack);
    }

    public static void handle(SyncWornBackpackPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            var level = Minecraft.m_91087_().f_91073_;
            // With no client level loaded there is nothing to look the entity up in, so the update
            // is dropped.
            if (level == null) return;
            Entity entity = level.m_6815_(packet.entityId);
            // An unknown id or a non-player entity fails this check, and the stack is dropped with
            // no error.
            if (entity instanceof Player player) {
                // If the player lacks the capability, ifPresent skips the update.
                player.getCapability(BackpackCapabilityHandler.BACKPACK_SLOT).ifPresent(handler -> {
                    handler.setBackpack(packet.backpack);
                });
            }
        }));
        ctx.setPacketHandled(true);
    }
}
