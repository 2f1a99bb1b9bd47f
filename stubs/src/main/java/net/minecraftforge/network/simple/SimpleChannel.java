// Stand-in for net.minecraftforge.network.simple.SimpleChannel (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Host;

// One JVM plays both sides: a message is encoded, decoded and handled on the other side at once.
public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    private final Map<Integer, Class<?>> indices = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (indices.putIfAbsent(index, messageType) != null)
            throw new IllegalArgumentException("Duplicate message index " + index + " on " + name);
        messages.put(messageType, new Message<>(encoder, decoder, messageConsumer));
    }

    public <M> void sendToServer(M message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) { // to the client, where the target reaches it
        if (target.reachesClient())
            deliver(message, NetworkDirection.PLAY_TO_CLIENT);
    }

    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        if (direction == NetworkDirection.PLAY_TO_SERVER || connection.player == Host.serverPlayer) // the host's one client
            deliver(message, direction);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        if (m == null)
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        // Only the encoder's bytes go into the buffer; Forge also writes the message index ahead
        // of them.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        m.encoder().accept(message, buf);
        M received = m.decoder().apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction,
                direction == NetworkDirection.PLAY_TO_SERVER ? Host.serverPlayer : null);
        // The handler runs at once on the sender's thread, while Forge calls it later on the
        // receiving side's network thread.
        m.handler().accept(received, () -> ctx);
    }
}
