// Stand-in for net.minecraftforge.common.capabilities.CapabilityManager (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> Capability<T> get(CapabilityToken<T> type) { // one Capability per type
        return (Capability<T>) CAPABILITIES.computeIfAbsent(type.getType(), Capability::new);
    }
}
