// Stand-in for NeoForge's Lazy: a supplier that computes its value once, on first get().
package net.neoforged.neoforge.common.util;

import java.util.function.Supplier;

public interface Lazy<T> extends Supplier<T> {
    static <T> Lazy<T> of(Supplier<T> supplier) {
        return new Lazy<>() {
            private T value;
            private boolean done;
            @Override public synchronized T get() {
                if (!done) { value = supplier.get(); done = true; }
                return value;
            }
        };
    }
}
