// Stand-in for net.minecraftforge.network.NetworkDirection (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
