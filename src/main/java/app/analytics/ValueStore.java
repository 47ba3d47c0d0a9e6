/*
 * Keeps one shared, lazily created store whose map accumulates every key-value pair merged into
 * it.
 */
package app.analytics;

import java.util.HashMap;

public final class ValueStore {

    public static ValueStore instance;
    public static final Object lock = new Object();

    public HashMap values;

    public static ValueStore getInstance() {
        ValueStore current;
        synchronized (lock) {
            if (instance == null) {
                instance = new ValueStore();
            }

            current = instance;
        }
        return current;
    }

    public final void putAll(HashMap otherValues) {
        // The map exists only after the first merge; later merges replace the values of keys
        // already present.
        if (this.values == null) {
            this.values = new HashMap<>();
        }

        this.values.putAll(otherValues);
    }
}
