// Stand-in for Mojang's DataFixerUpper: a codec of named fields, kept at the type level.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    public MapCodec(String name) { this.name = name; }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
    @Override public String toString() { return name; }
}
