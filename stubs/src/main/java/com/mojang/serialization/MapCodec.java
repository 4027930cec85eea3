// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: a named field of a record codec (builder calls only).
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.*;

public class MapCodec<A> {
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(); }
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return new MapCodec<>(); }
    public static <A> MapCodec<A> unit(Supplier<A> value) { return new MapCodec<>(); }
}
