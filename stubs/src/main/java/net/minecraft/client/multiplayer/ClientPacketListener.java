// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.flag.FeatureFlagSet;

public class ClientPacketListener {
    private final FeatureFlagSet enabledFeatures = new FeatureFlagSet();

    public FeatureFlagSet m_247016_() { return enabledFeatures; } // enabledFeatures
}
