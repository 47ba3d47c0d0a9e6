/*
 * Base class for loading a resource once, either on the caller's thread or on a new thread. It
 * tracks a NONE → LOADING → LOADED state and falls back to NONE when doLoad fails, so a failed
 * load can be retried. A one-shot latch is released only on success, and join() blocks on it up to
 * a timeout.
 */
package com.samsung.android.camera.core2.util;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.exception.InvalidOperationException;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class DynamicLoader {
    private static final String TAG = "DynamicLoader";
    private static final long DEFAULT_JOIN_WAIT_TIMEOUT_MILLIS = 5000;
    protected String mName;
    /**
     * Counted down only after a successful doLoad, so after a failure join() waits until its
     * timeout expires.
     */
    private final CountDownLatch mLatch = new CountDownLatch(1);
    private long mJoinWaitTimeoutMillis = DEFAULT_JOIN_WAIT_TIMEOUT_MILLIS;
    private LoadState mLoadState = LoadState.NONE;

    public DynamicLoader(@NonNull final String name) {
        mName = name;
    }

    private synchronized boolean checkLoadState(LoadState... targetStates) {
        return Arrays.stream(targetStates).anyMatch(state -> state == mLoadState);
    }

    public abstract boolean doLoad();

    /**
     * Check and update happen under one lock, so among concurrent load() calls only one can move
     * to LOADING; the others get false. Other target states are always accepted.
     */
    private boolean setLoadState(@NonNull LoadState loadState) {
        synchronized (this) {
            if (loadState == LoadState.LOADING &&
                    checkLoadState(LoadState.LOADING, LoadState.LOADED)) {
                return false;
            }
            mLoadState = loadState;
        }
        return true;
    }

    public final void join() {
        // Fast path once loading has succeeded: the latch is already at zero, so there is no wait
        // and no log.
        if (mLatch.getCount() < 1) {
            return;
        }

        CLog.i(TAG, "join(%s) E", mName);
        long startTime = SystemClock.elapsedRealtime();
        try {
            // Timeout defaults to 5000 ms; when it expires, or the thread is interrupted, an
            // unchecked InvalidOperationException is thrown instead of returning.
            if (!mLatch.await(mJoinWaitTimeoutMillis, TimeUnit.MILLISECONDS)) {
                String errorMessage = String.format(Locale.UK, "join(%s)" +
                        " failed - wait time(%d ms) expired", mName, mJoinWaitTimeoutMillis);
                throw new InvalidOperationException(errorMessage);
            }
        } catch (InterruptedException e) {
            String errorMessage = String.format(Locale.UK, "join(%s) failed - %s", mName, e);
            throw new InvalidOperationException(errorMessage);
        } finally {
            long duration = SystemClock.elapsedRealtime() - startTime;
            CLog.i(TAG, "join(%s) X (%d ms)", mName, duration);
        }
    }

    public final void load() {
        CLog.i(TAG, "load(%s) E", mName);
        long startTime = SystemClock.elapsedRealtime();
        try {
            // Skips when another call is loading or a load already succeeded; LOADED is never
            // reset, so a loader runs doLoad successfully at most once.
            if (!setLoadState(LoadState.LOADING)) {
                CLog.i(TAG, "load(%s) skipped", mName);
                return;
            }

            if (doLoad()) {
                setLoadState(LoadState.LOADED);
                mLatch.countDown();
            } else {
                setLoadState(LoadState.NONE);
                CLog.e(TAG, "load(%s) failed", mName);
            }
        } finally {
            long duration = SystemClock.elapsedRealtime() - startTime;
            CLog.i(TAG, "load(%s) X (%d ms)", mName, duration);
        }
    }

    public final void loadAsync() {
        // Early check to avoid starting a thread needlessly; a race with another loader is still
        // resolved inside load(), which then logs "skipped".
        if (checkLoadState(LoadState.LOADING, LoadState.LOADED)) {
            return;
        }

        Thread loadThread = new Thread(this::load);
        loadThread.start();
    }

    /**
     * Returns this so the timeout can be chained onto construction; it affects join() calls made
     * after it is set.
     */
    public final DynamicLoader setJoinWaitTimeoutMillis(long waitMillis) {
        mJoinWaitTimeoutMillis = waitMillis;
        return this;
    }

    public enum LoadState {
        NONE,
        LOADING,
        LOADED
    }
}
