/*
 * Holds a single reference that threads can wait on until another thread sets it to a non-null
 * value. get waits without limit, get(time, unit) waits once with a timeout, and getNow never
 * blocks. set wakes all waiters when the value changes from null to non-null.
 */
package com.samsung.android.camera.core2.util;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BlockingReference<T> {
    private final static String TAG = "BlockingReference";
    /**
     * Fair ordering hands the lock to waiting threads roughly in arrival order.
     */
    private final ReentrantLock mLock = new ReentrantLock(true);
    private final Condition mCondition = mLock.newCondition();
    /**
     * volatile lets the lock-free fast paths in get and getNow see the latest value set.
     */
    private volatile T mRefer;

    /**
     * Returns at once when the value is non-null; otherwise it waits until the value is non-null,
     * or returns null if interrupted.
     */
    public T get() {
        T refer = mRefer;
        if (refer != null) {
            return refer;
        }
        mLock.lock();
        try {
            while ((refer = mRefer) == null) {
                mCondition.await();
            }
        } catch (InterruptedException e) {
            CLog.e(TAG, "get is failed : " + e);
            return null;
        } finally {
            mLock.unlock();
        }
        return refer;
    }

    public T getNow() {
        return mRefer;
    }

    public void set(T refer) {
        mLock.lock();
        try {
            // Signals only on a change from null to non-null. Setting null again makes later get
            // calls block until the next non-null set.
            if (mRefer == null && refer != null) {
                mCondition.signalAll();
            }
            mRefer = refer;
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.UK, "BlockingReference - refer(%s)", mRefer);
    }

    public T get(long time, TimeUnit unit) throws TimeoutException {
        T refer = mRefer;
        if (refer != null) {
            return refer;
        }
        mLock.lock();
        try {
            // Waits at most once, then returns whatever the reference holds when the lock is
            // reacquired.
            if (mRefer == null && !mCondition.await(time, unit)) {
                String msg = String.format(Locale.UK, "get reference is failed : waiting time(%d %s) " +
                        "elapsed", time, unit.toString().toLowerCase(Locale.UK));
                throw new TimeoutException(msg);
            }
            return mRefer;
        } catch (InterruptedException e) {
            CLog.e(TAG, "get is failed : " + e);
            return null;
        } finally {
            mLock.unlock();
        }
    }
}
