/*
 * Handler for a camera device looper that can refuse posts by an integer token and logs any
 * message whose dispatch runs longer than executionLimitMs.
 */
package com.samsung.android.camera.core2.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.samsung.android.camera.core2.util.CLog;

import java.util.function.Predicate;

public class CamDeviceHandler extends Handler {
    /**
     * Guards filter, so a setFilter call cannot interleave with the test-and-post in
     * postIfAccepted.
     */
    public final Object lock;
    public final long executionLimitMs;

    public Predicate<Integer> filter;

    public CamDeviceHandler(Looper looper, long executionLimitMs) {
        super(looper);

        this.lock = new Object();
        this.executionLimitMs = executionLimitMs;
    }

    public final boolean postIfAccepted(Runnable r, Integer token) {
        synchronized (lock) {
            // With no filter every runnable is posted; otherwise a rejected token returns false
            // without queuing anything.
            if (filter != null && !filter.test(token)) {
                return false;
            }

            return super.post(r);
        }
    }

    public final void setFilter(Predicate<Integer> filter) {
        synchronized (lock) {
            this.filter = filter;
        }
    }

    @Override
    public final void dispatchMessage(Message msg) {
        long limit = executionLimitMs;
        long start = SystemClock.elapsedRealtime();

        try {
            super.dispatchMessage(msg);
        } finally {
            long time = SystemClock.elapsedRealtime() - start;
            if (time > limit) {
                CLog.e("CamDeviceHandler",
                        "Execution time exceeds normal limit (%d ms) : %d ms for thread (%s)",
                        limit, time, getLooper().getThread().getName());
            }
        }
    }
}
