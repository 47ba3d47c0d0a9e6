/*
 * Wraps several SemDvfsManager instances to request performance hints for the camera, creating
 * each one lazily under its own name. Every acquire path is posted to a caller-supplied Handler,
 * so creation and acquisition run on that handler's thread in post order. Release, by contrast,
 * runs immediately on whichever thread calls it. Each hint is checked with checkHintSupported
 * before setHint and acquire, and an unsupported hint is only logged. Four fields keep the
 * instances alive between calls so that release can let each one go.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.compose.ui.text.input.a_2;

import com.samsung.android.os.SemDvfsManager;

import java.util.Optional;

class DvfsManager {
    private static final String TAG = "DvfsManager";

    static final int CAMERA_BOOST_HINT = 1050;
    static final int CAMERA_PAUSE_HINT = 1051;

    private static final int CAMERA_RUNNING_HINT = 4550;
    private static final int CAMERA_QUICK_VIEW_BOOST = 1059;

    /**
     * Applied through a method reference once an instance exists; it calls acquire() without a
     * timeout, unlike the timed paths below, and only logs a warning when the device lacks the
     * hint.
     */
    static void applyCameraRunningHint(final SemDvfsManager dvfsManager) {
        if (dvfsManager.checkHintSupported(CAMERA_RUNNING_HINT)) {
            dvfsManager.setHint(CAMERA_RUNNING_HINT);
            dvfsManager.acquire();
            Log.v(TAG, "setCameraRunningHint : acquire");
        } else {
            Log.w(TAG, "setCameraRunningHint : cannot support hint");
        }
    }

    /**
     * Same pattern as applyCameraRunningHint, applied to the quick view boost hint.
     */
    static void applyQuickViewBoostHint(final SemDvfsManager dvfsManager) {
        if (dvfsManager.checkHintSupported(CAMERA_QUICK_VIEW_BOOST)) {
            dvfsManager.setHint(CAMERA_QUICK_VIEW_BOOST);
            dvfsManager.acquire();
            Log.v(TAG, "setQuickViewBoostHint : acquire");
        } else {
            Log.w(TAG, "setQuickViewBoostHint : cannot support hint");
        }
    }

    /**
     * Each is created on first use and kept; release does not null these fields, so later calls
     * reuse the same instances.
     */
    private SemDvfsManager mDvfsManager = null;
    private SemDvfsManager mCameraRunningDvfsManager = null;
    private SemDvfsManager mLpmDisableManager = null;
    private SemDvfsManager mQuickViewBoostDvfsManager = null;
    private final Context mContext;

    public DvfsManager(Context context) {
        mContext = context;
    }

    /**
     * Only posts a DvfsTask; no hint is set until the handler runs that task.
     */
    public void setCameraRunningHint(Handler handler) {
        handler.post(new DvfsTask(this, 0));
    }

    void runSetCameraRunningHint() {
        // If createInstance returns null, the field stays null, the Optional skips the hint, and
        // the next run tries creation again.
        if (mCameraRunningDvfsManager == null) {
            mCameraRunningDvfsManager = SemDvfsManager.createInstance(mContext, "com.sec.android.app.camera_RunningHint");
        }
        Optional.ofNullable(mCameraRunningDvfsManager).ifPresent(DvfsManager::applyCameraRunningHint);
    }

    public void setQuickViewBoostHint(Handler handler) {
        handler.post(new DvfsTask(this, 1));
    }

    void runSetQuickViewBoostHint() {
        if (mQuickViewBoostDvfsManager == null) {
            mQuickViewBoostDvfsManager = SemDvfsManager.createInstance(mContext, "com.sec.android.app.camera_QuickViewBoostHint");
        }
        Optional.ofNullable(mQuickViewBoostDvfsManager).ifPresent(DvfsManager::applyQuickViewBoostHint);
    }

    /**
     * Unlike the other paths, no hint is checked or set: the instance is created with an extra
     * flag argument and acquired directly for timeoutMillis.
     */
    public void acquireDVFSLockLPMDisable(Handler handler, int timeoutMillis) {
        handler.post(() -> {
            if (mLpmDisableManager == null) {
                mLpmDisableManager = SemDvfsManager.createInstance(mContext, "Camera_CPU_LPM_DISABLE", 268447746);
            }
            if (mLpmDisableManager != null) {
                mLpmDisableManager.acquire(timeoutMillis);
                Log.v(TAG, "acquireDVFSLockLPMDisable acquire : " + timeoutMillis);
            }
        });
    }

    /**
     * The hint comes from the caller, such as CAMERA_BOOST_HINT; one shared instance serves every
     * hint, so setHint is called on it again before each timed acquire.
     */
    public void acquireDvfsLock(Handler handler, int hint, int timeoutMillis) {
        handler.post(() -> {
            if (mDvfsManager == null) {
                mDvfsManager = SemDvfsManager.createInstance(mContext, "com.sec.android.app.camera");
            }

            Optional.ofNullable(mDvfsManager).ifPresent(dvfsManager -> {
                if (dvfsManager.checkHintSupported(hint)) {
                    dvfsManager.setHint(hint);
                    dvfsManager.acquire(timeoutMillis);
                    Log.v(TAG, "acquireDVFSLock : acquire " + timeoutMillis);
                } else {
                    a_2.logVerboseWithInt(hint, "acquireDVFSLock : cannot support hint=", TAG);
                }
            });
        });
    }

    /**
     * Runs on the calling thread rather than through a handler, and releases only the instances
     * that were actually created.
     */
    public void release() {
        Log.v(TAG, "release");
        if (mDvfsManager != null) {
            mDvfsManager.release();
        }
        if (mCameraRunningDvfsManager != null) {
            mCameraRunningDvfsManager.release();
        }
        if (mLpmDisableManager != null) {
            mLpmDisableManager.release();
        }
        if (mQuickViewBoostDvfsManager != null) {
            mQuickViewBoostDvfsManager.release();
        }
    }
}
