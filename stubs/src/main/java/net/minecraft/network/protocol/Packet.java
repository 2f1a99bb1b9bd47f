// Stand-in for net.minecraft.network.protocol.Packet (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
