// Stand-in for net.minecraftforge.common.util.LazyOptional (Minecraft 1.20.1 / Forge 47): only what the mod calls.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private Supplier<? extends T> supplier;
    private T resolved;

    private LazyOptional(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> instanceSupplier) {
        return instanceSupplier == null ? empty() : new LazyOptional<>(instanceSupplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    /**
     * The first value is cached without any lock, whereas Forge guards this step with one, so here
     * two threads can both run the supplier.
     */
    private T getValue() {
        if (supplier == null)
            return null;
        if (resolved == null)
            resolved = supplier.get();
        return resolved;
    }

    public boolean isPresent() {
        return supplier != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T v = getValue();
        if (v != null)
            consumer.accept(v);
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        if (!isPresent())
            return empty();
        return LazyOptional.of(() -> mapper.apply(getValue()));
    }

    public Optional<T> filter(Predicate<? super T> predicate) {
        return resolve().filter(predicate);
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(getValue());
    }

    public T orElse(T other) {
        T v = getValue();
        return v != null ? v : other;
    }

    public void invalidate() { // the value is gone for good
        if (this == EMPTY)
            return;
        supplier = null;
        resolved = null;
    }
}
