// Stand-in for net.minecraftforge.network.PacketDistributor (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import standin.Host;

public class PacketDistributor<T> {
    // The one client is the host's local player, which belongs to Host.serverPlayer and tracks every other entity.
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> p == Host.serverPlayer);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(e -> true);

    private final Predicate<T> reachesClient;

    private PacketDistributor(Predicate<T> reachesClient) {
        this.reachesClient = reachesClient;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(reachesClient.test(input.get()));
    }

    public static class PacketTarget {
        private final boolean reachesClient;

        PacketTarget(boolean reachesClient) {
            this.reachesClient = reachesClient;
        }

        public boolean reachesClient() { // whether the host's one client receives it
            return reachesClient;
        }
    }
}
