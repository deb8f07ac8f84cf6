// Stand-in for Mojang's DataFixerUpper: builds a record codec from its fields (type level).
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    public final MapCodec<F> field;
    public final Function<O, F> getter;
    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) { this.field = field; this.getter = getter; }
    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) { return builder.apply(new Instance<>()); }

    public static final class Instance<O> {
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(a, b, c);
        }
    }
    public interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
    public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        /**
         * The constructor is ignored: the result only names its fields and cannot encode or
         * decode, unlike DataFixerUpper's record codec.
         */
        public Codec<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
            return Codec.of("{" + a.field + ", " + b.field + ", " + c.field + "}");
        }
    }
}
