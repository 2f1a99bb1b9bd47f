// Stand-in for net.minecraftforge.registries.IForgeRegistry (Minecraft 1.20.1 / Forge 47): a registry as Forge shows it.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    void register(ResourceLocation key, V value);

    ResourceLocation getKey(V value); // null when absent

    V getValue(ResourceLocation key); // null when absent

    Codec<V> getCodec(); // decodes an id string into its entry
}
