// Stand-in for net.minecraft.core.Registry (Minecraft 1.20.1 / Forge 47): a working id <-> value
// registry with numeric ids in registration order and tags (from a small data rule plus entries
// added by the host/tests; empty otherwise).
package net.minecraft.core;

import java.util.*;
import java.util.function.BiPredicate;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultKey;
    // tag location -> which entries (id, value) belong to it, for tags that exist in the game's data
    private final Map<ResourceLocation, BiPredicate<ResourceLocation, T>> tagData = new HashMap<>();
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
    private final Map<T, Integer> ids = new IdentityHashMap<>();
    private final Map<T, Holder<T>> holders = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();

    private Runnable bootstrap; // fills the registry's built-in entries before the first lookup (null once done)

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey, Runnable bootstrap) {
        this.key = key;
        this.defaultKey = defaultKey;
        this.bootstrap = bootstrap;
    }

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
        this(key, defaultKey, null);
    }

    private void boot() {
        Runnable r = bootstrap;
        bootstrap = null;
        if (r != null) r.run();
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public T register(ResourceLocation id, T value) { // adds an entry with the next numeric id
        boot(); // built-in entries first, as in the game
        if (byKey.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        byKey.put(id, value);
        keys.put(value, id);
        ids.put(value, byId.size());
        byId.add(value);
        holders.put(value, Holder.m_205709_(value));
        return value;
    }

    public ResourceLocation getKey(T value) { // null when not registered
        boot();
        return keys.get(value);
    }

    public T get(ResourceLocation id) { // null (or the default entry) when unknown
        boot();
        T v = byKey.get(id);
        return v != null || defaultKey == null ? v : byKey.get(defaultKey);
    }

    public boolean containsKey(ResourceLocation id) {
        boot();
        return byKey.containsKey(id);
    }

    @Override
    public Iterator<T> iterator() {
        boot();
        return Collections.unmodifiableList(byId).iterator();
    }

    public int m_7447_(T value) { // getId (-1 when not registered)
        boot();
        Integer id = ids.get(value);
        return id == null ? -1 : id;
    }

    public T m_7942_(int id) { // byId (default entry, or null, when out of range)
        boot();
        return id >= 0 && id < byId.size() ? byId.get(id) : get(defaultKey);
    }

    public void tagData(ResourceLocation tag, BiPredicate<ResourceLocation, T> rule) { // game data for a tag
        tagData.put(tag, rule);
    }

    public boolean isInTag(TagKey<T> tag, T value) { // membership, as ItemStack.is(tag) asks
        boot();
        BiPredicate<ResourceLocation, T> rule = tagData.get(tag.location());
        ResourceLocation id = keys.get(value);
        return rule != null && id != null && rule.test(id, value);
    }

    public Optional<HolderSet.Named<T>> m_203431_(TagKey<T> tag) { // getTag (empty when the tag has no data)
        boot();
        if (!tagData.containsKey(tag.location())) return Optional.empty();
        List<Holder<T>> members = new ArrayList<>();
        for (T v : byId) if (isInTag(tag, v)) members.add(holders.get(v));
        return Optional.of(new HolderSet.Named<>(tag, members));
    }
}
