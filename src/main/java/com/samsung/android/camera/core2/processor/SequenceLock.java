package com.samsung.android.camera.core2.processor;

import com.samsung.android.camera.core2.util.CLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Interruptable sequenceable lock
 */
public class SequenceLock {
    private static final CLog.Tag TAG = new CLog.Tag(SequenceLock.class.getSimpleName());
    private static final long DEFAULT_THREAD_ID = -1;
    /**
     * Owner thread id, or DEFAULT_THREAD_ID when free; mLockCount counts the owner's nested holds.
     */
    private long mThreadId = DEFAULT_THREAD_ID;
    private int mLockCount = 0;
    private Timer mDelayedUnlockTimer = new Timer();

    /**
     * block current thread until get acquired lock. Same thread can get lock multiple times and can unlock multiple times.
     *
     * @return true if obtain a lock, false if waiting thread is interrupted.
     */
    public synchronized boolean lock() {
        Thread current = Thread.currentThread();
        // check to same thread
        if (mThreadId != current.getId()) {
            // Loop because another thread can take the lock between the notify and this waiter
            // regaining the monitor.
            while (mThreadId != DEFAULT_THREAD_ID) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // An interrupt ends the wait without taking the lock, so the caller must not
                    // unlock.
                    return false;
                }
            }
            mThreadId = current.getId();
            mLockCount = 1;
        } else {
            ++mLockCount;
        }
        return true;
    }

    /**
     * release one lock. to release all locks, call unlock() as much as call lock()
     */
    public synchronized void unlock() {
        if (mLockCount == 0) {
            CLog.i(TAG, "No one hold this.");
        } else if (mThreadId == Thread.currentThread().getId()) {
            unlockInner();
        } else {
            throw new IllegalMonitorStateException("unlock called not by owner thread");
        }
    }

    public synchronized void unlockAfter(int delayMs) {
        if (mLockCount == 0) {
            CLog.i(TAG, "No one hold this.");
        } else if (mThreadId == Thread.currentThread().getId()) {
            // The hold lasts until the timer thread releases it; the owner may relock meanwhile,
            // which only raises the count. A negative delay makes Timer.schedule throw.
            mDelayedUnlockTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    unlockInner();
                }
            }, delayMs);
        } else {
            throw new IllegalMonitorStateException("unlock called not by owner thread");
        }
    }

    /**
     * Runs on the owner thread or the timer thread, so ownership is not checked here.
     */
    private synchronized void unlockInner() {
        if (mLockCount <= 0) {
            throw new IllegalMonitorStateException("unbalanced unlock: mLockCount is 0");
        }
        // release a lock
        --mLockCount;
        // no more remained lock from current thread. try to wakeup at least one waiting thread.
        if (mLockCount == 0) {
            mThreadId = DEFAULT_THREAD_ID;
            // One waiter is enough since only one can take the lock.
            notify();
        }
    }
}
