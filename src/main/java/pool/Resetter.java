/*
 * Hook that a pool calls on each released object to clear it for reuse.
 */
package pool;

public interface Resetter {
    void reset(Object obj);
}
