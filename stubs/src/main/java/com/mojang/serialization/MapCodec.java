// Stand-in for com.mojang.serialization.MapCodec (DataFixerUpper): a codec for one named field.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { // field of record O (getter used for encoding, not needed here)
        return new RecordCodecBuilder<>(json -> {
            if (!json.has(name)) throw new IllegalArgumentException("No key " + name + " in " + json);
            return codec.parseJson(json.get(name));
        });
    }
}
