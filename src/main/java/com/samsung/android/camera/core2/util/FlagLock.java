package com.samsung.android.camera.core2.util;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Reentrant Lock class with flag.
 * Helpful class to prevent race condition between event start(or occurrence) and event handling.
 * Usage of this class must be followed below steps:
 * 1. First, an event is started by calling {@link #enableFlag(boolean)} with {@code true} parameter
 * 2. When an event handling is finished, an event is ended by calling same method with {@code false} parameter
 */
public class FlagLock extends ReentrantLock {
    /** The flag to store whether an event occur or not. The flag is used in the event handler or another event handler.*/
    private boolean mFlag;

    /**
     * Default constructor, Associate ReentrantLock with non-fair lock.
     */
    public FlagLock() {
    }

    /**
     * Set or clear the flag like a switch.
     * The flag means that an event start or end.
     * The method will be called at the beginning or ending point of the event.
     *
     * @param enabled turn on or off the flag
     */
    public void enableFlag(boolean enabled) {
        // The flag change waits for any handler holding the lock from lockIfFlagEnabled. Once
        // enableFlag(false) returns, no handler is inside its locked section and later handlers
        // see false. Because the lock is reentrant, a handler already holding it can call this
        // itself.
        lock();
        try {
            mFlag = enabled;
        } finally {
            unlock();
        }
    }

    /**
     * Lock this FlagLock only if the internal flag is set ({@code true}).
     * If the flag is not set({@code false}), the lock is released again.
     * After the lock is successfully acquired, it must be released explicitly.
     *
     * <ul>
     * <li> If the lock is not held by another thread and the flag is set ({@code true}),
     * then the lock is acquired.
     * <li> If the lock is held by the current thread and the flag is set ({@code true}),
     * then the hold count is increased by one and the method returns.
     * <li> If the lock is held by another thread, then the current thread becomes disabled
     * for thread scheduling purposes and lies dormant until the lock is released.
     * <li> If the flag is not set ({@code false}) after the lock is taken, then the lock is released and the method returns.
     * </ul>
     *
     * @return {@code true} if FlagLock is acquired, {@code false} if the lock not acquired because the flag is disabled.
     * @see #unlock()
     */
    public boolean lockIfFlagEnabled() {
        // Blocks until the lock is free, then reads the flag while holding it.
        lock();

        if (mFlag) {
            // The lock stays held, and the caller must unlock once for each call that returned
            // true.
            return true;
        } else {
            // The lock is released before returning false, so the caller must not unlock in this
            // case.
            unlock();
            return false;
        }
    }

    /**
     * Creates an instance of ReentrantLock with the
     * given fairness policy.
     *
     * @param fair {@code true} if this lock should use a fair ordering policy
     */
    public FlagLock(boolean fair) {
        super(fair);
    }
}
