// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: a field of a record codec (builder calls only), or a recipe's JSON reader.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.*;

public class MapCodec<A> {
    private final Function<JsonObject, A> reader;

    public MapCodec() { this(json -> { throw new UnsupportedOperationException("This codec reads no JSON"); }); }
    public MapCodec(Function<JsonObject, A> reader) { this.reader = reader; }
    // Hook: decodes a JSON object, as the game's JSON ops would.
    public A read(JsonObject json) { return reader.apply(json); }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(); }
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return new MapCodec<>(json -> to.apply(read(json))); }
    public static <A> MapCodec<A> unit(Supplier<A> value) { return new MapCodec<>(); }
}
