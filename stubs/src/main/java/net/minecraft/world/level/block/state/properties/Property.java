// Stand-in for Minecraft 1.21.1: a named block-state property and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * Vanilla compares properties by name and class; here by identity.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;
    private final List<T> values;
    protected Property(String name, Class<T> valueClass, List<T> values) { this.name = name; this.valueClass = valueClass; this.values = List.copyOf(values); }
    public String getName() { return name; }
    public Class<T> getValueClass() { return valueClass; }
    public List<T> getPossibleValues() { return values; }
    public String getName(T value) { return value.toString(); }
    public String nameOf(Object value) { return getName(valueClass.cast(value)); }
    @Override public String toString() { return name + values; }
}
