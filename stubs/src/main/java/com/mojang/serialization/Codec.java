// Stand-in for com.mojang.serialization.Codec (DataFixerUpper): a decoder, here from JSON only (the form
// loot modifiers are read from); one abstract method so a lambda can be a codec.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    A parseJson(JsonElement json); // JSON -> value (throws on bad input)

    default MapCodec<A> fieldOf(String name) { // this codec as a named field of a JSON object
        return new MapCodec<>(name, this);
    }
}
