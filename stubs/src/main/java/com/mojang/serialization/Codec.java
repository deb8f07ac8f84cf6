// Stand-in for Mojang's DataFixerUpper: a codec, kept at the type level (it names what it would encode).
package com.mojang.serialization;

public class Codec<A> {
    public static final Codec<Integer> INT = of("int");
    public static final Codec<Boolean> BOOL = of("bool");
    private final String name;
    protected Codec(String name) { this.name = name; }
    public static <A> Codec<A> of(String name) { return new Codec<>(name); }
    public MapCodec<A> fieldOf(String field) { return new MapCodec<>(field + ":" + name); }
    @Override public String toString() { return name; }
}
