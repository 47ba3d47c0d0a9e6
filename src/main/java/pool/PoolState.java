package pool;

/**
 * The pool state of a Poolable object: pooled while it sits in its FactoryPool, cleared when the
 * pool hands it out.
 */
public final class PoolState {
    public volatile boolean pooled;
}
