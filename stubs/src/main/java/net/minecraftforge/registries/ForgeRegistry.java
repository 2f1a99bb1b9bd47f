// Stand-in for net.minecraftforge.registries.ForgeRegistry (Minecraft 1.20.1 / Forge 47): a working registry over the game's Registry.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> BY_KEY = new HashMap<>();
    private final Registry<V> registry;

    ForgeRegistry(Registry<V> registry) {
        this.registry = registry;
        BY_KEY.put(registry.key(), this);
    }

    @SuppressWarnings("unchecked")
    static <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) { // the registry for a key, made on first use
        ForgeRegistries.ITEMS.getClass(); // makes the named registries (items: the game's ITEM) exist first
        ForgeRegistry<V> found = (ForgeRegistry<V>) BY_KEY.get(key);
        return found != null ? found : new ForgeRegistry<>(new Registry<V>(key, null));
    }

    @Override
    @SuppressWarnings("unchecked")
    public ResourceKey<Registry<V>> getRegistryKey() {
        return (ResourceKey<Registry<V>>) registry.key();
    }

    @Override
    public void register(ResourceLocation key, V value) {
        registry.register(key, value);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return registry.getKey(value);
    }

    @Override
    public V getValue(ResourceLocation key) {
        // An unknown key gives null here even for items; Forge's item registry falls back to its
        // default entry, air.
        return registry.containsKey(key) ? registry.get(key) : null;
    }

    @Override
    public Codec<V> getCodec() {
        return json -> {
            V value = getValue(new ResourceLocation(json.getAsString()));
            if (value == null)
                throw new IllegalArgumentException("Unknown registry key in " + registry.key() + ": " + json);
            return value;
        };
    }
}
