// Stand-in for net.minecraft.tags.TagKey (Minecraft 1.20.1 / Forge 47): a tag id within a registry.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { // create
        return new TagKey<>(registry, location);
    }

    @SuppressWarnings("unchecked")
    public boolean standinContains(Object value) { // stand-in helper: value is in this tag (kept by the registry)
        Registry<T> r = (Registry<T>) BuiltInRegistries.byKey(registry);
        return r != null && r.isInTag(this, (T) value);
    }
}
