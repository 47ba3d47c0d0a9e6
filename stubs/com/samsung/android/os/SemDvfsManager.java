/*
 * Stand-in for the phone platform's com.samsung.android.os.SemDvfsManager (the firmware's handle
 * on CPU/GPU frequency boosts: a named client sets a hint and acquires it, for a while or until
 * released). Not served by any registry, and the host has no frequency governor: here each
 * instance keeps its hint and whether it is held (and until when), without touching the device.
 */
package com.samsung.android.os;

import android.content.Context;
import android.os.SystemClock;

public class SemDvfsManager {

    private final String mName;
    private int mHint;
    private boolean mAcquired;
    private long mReleaseAt;

    private SemDvfsManager(String name) {
        mName = name;
    }

    public static SemDvfsManager createInstance(Context context, String name) {
        return new SemDvfsManager(name);
    }

    /**
     * The type picks the resource the firmware boosts (for example the CPU low-power-mode lock);
     * with no governor here it only names the instance.
     */
    public static SemDvfsManager createInstance(Context context, String name, int type) {
        return new SemDvfsManager(name + "#" + type);
    }

    /** Any positive hint id can be held here, as no governor limits them. */
    public boolean checkHintSupported(int hint) {
        return hint > 0;
    }

    public synchronized void setHint(int hint) {
        mHint = hint;
    }

    public synchronized void acquire() {
        mAcquired = mHint > 0;
        mReleaseAt = 0;
    }

    public synchronized void acquire(int durationMillis) {
        mAcquired = mHint > 0;
        mReleaseAt = SystemClock.elapsedRealtime() + durationMillis;
    }

    public synchronized void release() {
        mAcquired = false;
        mReleaseAt = 0;
    }

    @Override
    public synchronized String toString() {
        boolean held = mAcquired && (mReleaseAt == 0 || SystemClock.elapsedRealtime() < mReleaseAt);
        return "SemDvfsManager{" + mName + ", hint=" + mHint + ", held=" + held + "}";
    }
}
