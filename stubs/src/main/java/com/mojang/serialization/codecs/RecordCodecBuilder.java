// Stand-in for com.mojang.serialization.codecs.RecordCodecBuilder (DataFixerUpper): builds a record codec
// from fields (fieldOf(...).forGetter(...)), grouped and applied to the record's constructor.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<JsonObject, F> decoder;

    public RecordCodecBuilder(Function<JsonObject, F> decoder) {
        this.decoder = decoder;
    }

    public F decode(JsonObject json) { // reads this field (or the whole record) from a JSON object
        return decoder.apply(json);
    }

    public static final class Mu<O> {
    }

    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }
    }

    @SuppressWarnings("unchecked")
    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) {
        return (RecordCodecBuilder<O, F>) box;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = unbox(builder.apply(new Instance<>()));
        return json -> record.decode(json.getAsJsonObject());
    }
}
