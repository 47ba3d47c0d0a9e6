/*
 * Lets a pool flag an object as in or out of the pool through its PoolState.
 */
package pool;

public interface Poolable {
    PoolState getPoolState();
}
