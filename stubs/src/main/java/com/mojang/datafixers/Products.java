// Stand-in for com.mojang.datafixers.Products (DataFixerUpper): the grouped fields of a record codec.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;

public interface Products {
    final class P1<F, T1> {
        private final App<F, T1> t1;

        public P1(App<F, T1> t1) {
            this.t1 = t1;
        }

        public <T2> P2<F, T1, T2> and(App<F, T2> t2) {
            return new P2<>(t1, t2);
        }
    }

    final class P2<F, T1, T2> {
        private final App<F, T1> t1;
        private final App<F, T2> t2;

        public P2(App<F, T1> t1, App<F, T2> t2) {
            this.t1 = t1;
            this.t2 = t2;
        }

        /**
         * Ignores instance, unlike DataFixerUpper, which combines fields through it; here both
         * field decoders read one JSON object.
         */
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(Object instance, BiFunction<T1, T2, R> function) { // the record from both fields
            RecordCodecBuilder<Object, T1> a = (RecordCodecBuilder<Object, T1>) t1;
            RecordCodecBuilder<Object, T2> b = (RecordCodecBuilder<Object, T2>) t2;
            return (App<F, R>) new RecordCodecBuilder<Object, R>(json -> function.apply(a.decode(json), b.decode(json)));
        }
    }
}
