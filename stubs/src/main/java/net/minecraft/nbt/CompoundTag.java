// Stand-in for Minecraft 1.21.1: a compound tag, a map of named tags (absent or mistyped values read as 0 / empty).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public @Nullable Tag put(String key, Tag value) { return tags.put(key, value); }
    public @Nullable Tag get(String key) { return tags.get(key); }
    public void putInt(String key, int v) { tags.put(key, new IntTag(v)); }
    public void putLong(String key, long v) { tags.put(key, new LongTag(v)); }
    public void putString(String key, String v) { tags.put(key, new StringTag(v)); }
    /**
     * This stub reads only an IntTag, so a long stored under the key gives 0, unlike Minecraft,
     * which converts any numeric tag.
     */
    public int getInt(String key) { return tags.get(key) instanceof IntTag t ? t.value() : 0; }
    public long getLong(String key) {
        Tag t = tags.get(key);
        return t instanceof LongTag l ? l.value() : t instanceof IntTag i ? i.value() : 0L;
    }
    public String getString(String key) { return tags.get(key) instanceof StringTag t ? t.value() : ""; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }
    @Override public String toString() { return tags.toString(); }
}
