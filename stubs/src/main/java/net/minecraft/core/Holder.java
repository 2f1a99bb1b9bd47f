// Stand-in for net.minecraft.core.Holder (Minecraft 1.20.1 / Forge 47): a reference to a registry value.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_(); // value

    static <T> Holder<T> m_205709_(T value) { // direct
        return new Direct<>(value);
    }

    final class Direct<T> implements Holder<T> {
        private final T value;

        public Direct(T value) {
            this.value = value;
        }

        public T m_203334_() { // value
            return value;
        }

        @Override
        public boolean equals(Object o) {
            // A null value throws here, where the game's record equality compares null without
            // failing.
            return o instanceof Direct<?> d && d.value.equals(value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            return "Direct{" + value + "}";
        }
    }
}
