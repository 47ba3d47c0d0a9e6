/*
 * One touch handler with two behaviours picked by mode. Mode 0 sets a lock on touch down: it
 * checks that touch AF is allowed, clears any tracking and earlier touch AE/AF, then lets
 * applyLockAt choose AF, AE or combined AE/AF locking and moves the view. Mode 1 acts on touch up:
 * it toggles tracking AF (PriveZa) at the lifted point, clearing locks first. The extra field
 * holds a different object per mode, so each path casts it accordingly.
 */
package aeaf2;

import android.graphics.Point;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;

import app.camera.control.CameraSession;
import app.camera.control.FocusLockState;
import app.camera.feature.ScanEventHandler;
import app.camera.maker.CameraCapabilities;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera2.CameraUtil;

import aeaf.AeAfController;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.MeteringRequestUpdater;

import com.sec.android.app.camera.Camera;

public final class AeAfTouchHandler extends AeAfTouchController {
    /**
     * Other values do nothing in init, handleTouchDown or reset, but follow mode 1's path in
     * handleTouchUp.
     */
    public final int mode;
    // Mode 1 keeps the tracking AF region size here; mode 0 expects a ScanEventHandler.
    public Object extra;

    public AeAfTouchHandler(ContextProvider activity, CameraSession host, int mode) {
        super(activity, host);
        this.mode = mode;
        this.init();
    }

    /**
     * Mode 0 leaves extra null, so a ScanEventHandler has to be stored before applyLockAt, or that
     * method logs and returns. Mode 1 uses a fixed 2×2 region.
     */
    private void init() {
        switch (mode) {
            case 0:
                break;
            case 1:
                extra = new Size(2, 2);
                break;
        }
    }

    private void releaseResources() {}

    @Override
    public boolean handleTouchDown(Point point) {
        switch (mode) {
            case 0:
                // The order matters: tracking and any earlier touch AE/AF and EV are cleared
                // before the new lock is applied. Returning true reports the touch as handled.
                if (!isTouchAfAllowed()) {
                    return false;
                }

                if (aeAfManager.isPriveZaActive()) {
                    aeAfManager.resetPriveZa();
                }

                if (isTouchAeAfState()) {
                    aeAfManager.resetTouchAeAf();
                    aeAfManager.resetTouchEv();
                }

                applyLockAt(point);
                return true;
            // Mode 1 never consumes touch down and waits for touch up instead.
            case 1:
            default:
                return false;
        }
    }

    @Override
    public boolean handleTouchUp(MotionEvent event) {
        switch (mode) {
            case 0:
                return false;
            default:
                // captureStateHolder is the same object the base stored as aeAfManager.
                if (!((CommonEngine) host).captureStateHolder.isPriveZaEnabled()) {
                    return false;
                }
                // Action 1 is MotionEvent.ACTION_UP, so down and move events are ignored.
                if (event.getAction() == 1) {
                    // Any lock is cleared first, so tracking never starts while a lock is held.
                    if (isAnyLocked()) {
                        aeAfManager.resetAeAfLock();
                    }

                    // A second tap clears active tracking instead of moving it.
                    if (aeAfManager.isPriveZaActive()) {
                        aeAfManager.resetPriveZa();
                    } else {
                        Point point = new Point((int) event.getX(), (int) event.getY());
                        setPriveZa(point);
                    }
                }
                // Reports the event as not consumed even after acting on it.
                return false;
        }
    }

    /**
     * Clamps the tap to visibleRect using the 2×2 region held in extra. It then queues a
     * MeteringRequestUpdater on the controller's request executor and marks the state as
     * TRACKING_AF_REQUESTED right after posting.
     */
    private void setPriveZa(Point point) {
        Log.d("PriveZaTouchController", "setPriveZa");
        Size afRegionSize = (Size) extra;
        Point clamped = CameraUtil.clampPointToRect(point, visibleRect, afRegionSize);
        AeAfController aeAfController = aeAfManager.aeAfController;
        Log.i("AeAfController", "setPriveZa: focusPoint=" + clamped.toString());
        aeAfController.requestExecutor.post(new MeteringRequestUpdater(aeAfController, clamped, afRegionSize, 0));
        aeAfManager.setAeAfState(FocusLockState.TRACKING_AF_REQUESTED);
    }

    @Override
    public void reset() {
        switch (mode) {
            case 0:
                // Acts only while a combined AE/AF lock is pending or held and touch AF is
                // allowed; it unlocks auto white balance and then resets the AF lock.
                if (isAeAfLocking() && isTouchAfAllowed() && isAeAfLocking()) {
                    aeAfManager.aeAfController.unlockAwb();
                    aeAfManager.resetAfLock();
                }
                break;
            case 1:
                break;
        }
    }

    /**
     * All four conditions must hold: settings not locked, the session can switch camera or
     * supports exposure, and the current feature is available and not locked for the current
     * facing.
     */
    public boolean isTouchAfAllowed() {
        return !((CameraSettings) cameraParams).settingsStore.isLocked()
                && (((CameraCapabilities) ((CommonEngine) host).getCurrentCameraSession()).canSwitchCamera()
                || ((CameraCapabilities) ((CommonEngine) host).getCurrentCameraSession()).exposureSupported)
                && ((Camera) activity).captureCapability.currentFeature.isFeatureAvailable(((CameraSettings) cameraParams).getFacing())
                && !((Camera) activity).captureCapability.currentFeature.isFeatureLocked(((CameraSettings) cameraParams).getFacing());
    }

    /**
     * Priority is AF lock, then AE lock, then combined touch AE/AF. Example: ISO and shutter both
     * non-zero make canSetAfLock true, so only AF is locked. Each branch clamps the point, derives
     * the edge-shrunk circle size, calls the manager and then moves the view to the clamped
     * coordinates.
     */
    public void applyLockAt(Point point) {
        if ((ScanEventHandler) extra == null) {
            Log.w("AeAfLockTouchController", "PositionChangeListener is null");
            return;
        }
        if (canSetAfLock()) {
            Log.d("AeAfLockTouchController", "setAfLock");
            Point clamped = clampToVisibleRect(point);
            Size circleSize = computeCircleSize(clamped);
            aeAfManager.setAfLock(clamped, circleSize);
            ((ScanEventHandler) extra).updateAeAfView(clamped.x, clamped.y);
        } else if (isLensMoved()) {
            Log.d("AeAfLockTouchController", "setAeLock");
            Point clamped = clampToVisibleRect(point);
            Size circleSize = computeCircleSize(clamped);
            aeAfManager.setAeLock(clamped, circleSize);
            ((ScanEventHandler) extra).updateAeAfView(clamped.x, clamped.y);
        } else {
            Log.d("AeAfLockTouchController", "setAeAfLock");
            Point clamped = clampToVisibleRect(point);
            Size circleSize = computeCircleSize(clamped);
            aeAfManager.onTouchAeAf(clamped, circleSize);
            ((ScanEventHandler) extra).updateAeAfView(clamped.x, clamped.y);
        }
    }
}
