/*
 * Lock2 whose lock and unlock do nothing; two distinct shared instances are built once in the
 * static initializer.
 */
package app.sync;

public final class NoOpLock implements Lock2 {
    public static final NoOpLock instance;
    public static final NoOpLock secondaryInstance;

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    static {
        NoOpLock lock = new NoOpLock();
        instance = lock;
        secondaryInstance = new NoOpLock();
    }
}
