/*
 * Holds two SemDvfsManager instances for the camera activity, both created lazily. One serves
 * timed hints and the other the running hint, and release handles both together. Each acquire
 * method creates its manager on first use and acts only if creation returned non-null. It also
 * checks that the hint is supported before setting and acquiring it. release can run before any
 * acquire, because it skips managers that were never created.
 */
package app.camera.events;

import android.util.Log;

import com.samsung.android.os.SemDvfsManager;
import com.sec.android.app.camera.Camera;

import java.util.Optional;

public final class DvfsHelper {
    public SemDvfsManager cameraHintManager = null;
    public SemDvfsManager runningHintManager = null;
    public final Camera camera;

    public DvfsHelper(Camera activity) {
        this.camera = activity;
    }

    public static void acquireRunningHint(DvfsHelper _this) {
        if (_this.runningHintManager == null) {
            _this.runningHintManager = SemDvfsManager.createInstance(_this.camera, "com.sec.android.app.camera_RunningHint");
        }
        // The running hint goes through FitsSizePredicate, which calls setCameraRunningHint on the
        // manager.
        Optional.ofNullable(_this.runningHintManager).ifPresent(new FitsSizePredicate());
    }

    public static void acquireHint(DvfsHelper _this, int hintId, int duration) {
        if (_this.cameraHintManager == null) {
            _this.cameraHintManager = SemDvfsManager.createInstance(_this.camera, "com.sec.android.app.camera");
        }
        // The hint is set and acquired for the given duration only when supported. Otherwise only
        // a debug log records the hint id.
        Optional.ofNullable(_this.cameraHintManager).ifPresent(manager -> {
            if (manager.checkHintSupported(hintId)) {
                manager.setHint(hintId);
                manager.acquire(duration);
                Log.v("DvfsManager", "acquireDVFSLock : acquire " + duration);
                return;
            }
            androidx.compose.remote.core.operations.a_2.logDebugInt(hintId, "acquireDVFSLock : cannot support hint=", "DvfsManager");
        });
    }

    public final void release() {
        Log.v("DvfsManager", "release");
        SemDvfsManager semDvfsManager = this.cameraHintManager;
        if (semDvfsManager != null) {
            semDvfsManager.release();
        }
        SemDvfsManager semDvfsManager2 = this.runningHintManager;
        if (semDvfsManager2 != null) {
            semDvfsManager2.release();
        }
    }

    /**
     * Acquires without a duration, unlike acquireHint, and logs a warning instead when the hint is
     * unsupported.
     */
    public static void setCameraRunningHint(SemDvfsManager manager) {
        int hintType = 4550;
        if (!manager.checkHintSupported(hintType)) {
            Log.w("DvfsManager", "setCameraRunningHint : cannot support hint");
            return;
        }
        manager.setHint(hintType);
        manager.acquire();
        Log.v("DvfsManager", "setCameraRunningHint : acquire");
    }
}
