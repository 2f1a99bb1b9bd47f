// Stand-in for net.minecraftforge.network.NetworkEvent (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() { // the sending player on the server side, null on the client
            return sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable work) { // one JVM: the work runs at once
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) { // nothing here depends on it
        }
    }
}
