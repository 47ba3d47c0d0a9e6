package app.pool;

/**
 * A pooled lookup key: handed back to its KeyPool with offer() once it is no longer used.
 */
public interface Key {
    void offer();
}
