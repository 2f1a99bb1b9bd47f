/*
 * Pushes the server's full grid state and the stack held on the cursor to the client, for a menu
 * chosen by containerId. The grid writes and reads itself through BackpackGridInventory's
 * writeToBuf and readFromBuf, placed between the id and the carried stack. On the client, the work
 * runs through DistExecutor and is handed to applySync only if the local player's open
 * BackpackMenu has the same f_38840_.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.grid.BackpackGridInventory;
import net.mcreator.rpg_backpacks.backpack.menu.BackpackMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncGridPacket {
    private final int containerId;
    /**
     * On the sending side this is the caller's grid object; it is written out only when encode
     * runs.
     */
    private final BackpackGridInventory grid;
    private final ItemStack carried;

    public SyncGridPacket(int containerId, BackpackGridInventory grid, ItemStack carried) {
        this.containerId = containerId;
        this.grid = grid;
        this.carried = carried;
    }

    public SyncGridPacket(FriendlyByteBuf buf) {
        this.containerId = buf.m_130242_();
        // readFromBuf must consume exactly the bytes writeToBuf produced, or the carried stack
        // read next comes from the wrong position.
        this.grid = BackpackGridInventory.readFromBuf(buf);
        this.carried = buf.m_130267_();
    }

    public static void encode(SyncGridPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.containerId);
        packet.grid.writeToBuf(buf);
        buf.m_130055_(packet.carried);
    }

    public static void handle(SyncGridPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // The local player can be null when the packet arrives without a world loaded, so the
            // update is skipped.
            if (player == null)
                return;
            // A sync for a menu that has already been closed or replaced is ignored instead of
            // being applied to the wrong container.
            if (player.f_36096_ instanceof BackpackMenu menu
                    && menu.f_38840_ == packet.containerId) {
                menu.applySync(packet.grid, packet.carried);
            }
        }));
        ctx.setPacketHandled(true);
    }
}
