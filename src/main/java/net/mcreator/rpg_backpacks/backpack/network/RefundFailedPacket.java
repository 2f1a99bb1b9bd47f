/*
 * A reply from the server whose handler runs its work only through DistExecutor on the CLIENT
 * dist. It looks up the screen that is open now and calls flashPouchIconRed only if that screen is
 * a BackpackScreen whose menu f_38840_ equals the containerId sent back. If the player has closed
 * or switched screens since the refund request, nothing happens.
 */
package net.mcreator.rpg_backpacks.backpack.network;

import java.util.function.Supplier;

import net.mcreator.rpg_backpacks.backpack.client.BackpackScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server tells the client that a refund attempt was rejected. The client plays a brief red flash
 * on the pouch icon to communicate the failure.
 */
public class RefundFailedPacket {
    /**
     * Echoes the containerId from the rejected refund request, so only the screen for that same
     * menu reacts.
     */
    private final int containerId;

    public RefundFailedPacket(int containerId) {
        this.containerId = containerId;
    }

    public RefundFailedPacket(FriendlyByteBuf buf) {
        this(buf.m_130242_());
    }

    public static void encode(RefundFailedPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.containerId);
    }

    public static void handle(RefundFailedPacket packet, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The client-only code sits inside the nested supplier that DistExecutor runs only on the
        // CLIENT dist, so the Minecraft and BackpackScreen calls are not reached on a dedicated
        // server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            Screen screen = Minecraft.m_91087_().f_91080_;
            // Checking the menu id as well as the screen type keeps a reply that arrives late from
            // flashing a newer backpack screen.
            if (screen instanceof BackpackScreen backpackScreen
                    && backpackScreen.m_6262_().f_38840_ == packet.containerId) {
                backpackScreen.flashPouchIconRed();
            }
        }));
        ctx.setPacketHandled(true);
    }
}
