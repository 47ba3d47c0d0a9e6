package app.types;

import java.util.ArrayDeque;

import app.pool.Key;

/**
 * A bounded pool of keys for reuse: subclasses make new keys (createKey); a key no longer used is
 * handed back with offer and kept while the pool holds fewer than its capacity.
 */
public abstract class ObjectPool {
    private final int capacity;
    private final ArrayDeque<Key> keys = new ArrayDeque<>();

    public ObjectPool(int capacity) {
        this.capacity = capacity;
    }

    public abstract Key createKey();

    public final void offer(Key key) {
        if (keys.size() < capacity) {
            keys.offer(key);
        }
    }
}
