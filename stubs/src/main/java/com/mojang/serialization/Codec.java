// Stand-in for DataFixerUpper's com.mojang.serialization.Codec: only the builder calls; nothing here encodes or decodes.
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {};
    Codec<Integer> INT = new Codec<>() {};
    Codec<Boolean> BOOL = new Codec<>() {};
    Codec<Long> LONG = new Codec<>() {};

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(); }
    default Codec<List<A>> listOf() { return new Codec<>() {}; }
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return new Codec<>() {}; }
}
