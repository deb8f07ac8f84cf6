// Stand-in for Minecraft 1.21.1: a registry of values by id, kept in registration order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    public ResourceKey<? extends Registry<T>> key() { return key; }
    /**
     * This stub accepts a registration at any time, unlike Minecraft, which throws once its
     * registries are frozen.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in registry " + key.location());
        if (ids.containsKey(value)) throw new IllegalStateException("Value already registered as " + ids.get(value) + ", not " + id);
        byId.put(id, value); ids.put(value, id);
        return value;
    }
    public @Nullable T get(ResourceLocation id) { return byId.get(id); }
    public @Nullable ResourceLocation getKey(T value) { return ids.get(value); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Set<ResourceLocation> keySet() { return java.util.Collections.unmodifiableSet(byId.keySet()); }
    public int size() { return byId.size(); }
    @Override public Iterator<T> iterator() { return java.util.Collections.unmodifiableCollection(byId.values()).iterator(); }
}
