// Stand-in for net.minecraft.resources.ResourceKey (Minecraft 1.20.1 / Forge 47): an id inside a registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private static final ResourceLocation ROOT = new ResourceLocation("root");
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation location) { // createRegistryKey (a registry's own key)
        return new ResourceKey<>(ROOT, location);
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { // create
        return new ResourceKey<>(registry.location, location);
    }

    public ResourceLocation m_135782_() { // location
        return location;
    }

    /**
     * Keys here are equal when their registry and location match, but each call creates a new
     * instance. The game instead interns its keys and gives out one shared instance per pair, so
     * `==` holds there but not in this stub.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && k.registryName.equals(registryName) && k.location.equals(location);
    }

    @Override
    public int hashCode() {
        return 31 * registryName.hashCode() + location.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
