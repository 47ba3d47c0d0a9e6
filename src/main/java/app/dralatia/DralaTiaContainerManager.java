/*
 * Supplies shutter speed slider ranges and moves the focus slider when focus completes or settles
 * into a focused or locked state. The presenter held in container receives those slider updates
 * and must be set before any callback arrives, since the constructor leaves it null.
 */
package app.dralatia;

import android.util.Log;
import android.util.Range;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera2.CaptureMode;
import app.camera2.ShutterSpeeds;

import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;

import app.camera.control.CameraSession;
import app.camera.control.CompletionListener;
import app.camera.control.FocusLockState;
import app.camera.control.StateChangeListener;

import maker.CameraMaker;

import app.camera.settings.ContextProvider;
import app.camera.settings.ShutterSpeed;

public final class DralaTiaContainerManager implements StateChangeListener, CompletionListener {
    public final ContextProvider callback;
    /**
     * Not set by the constructor; onComplete and onStateChanged both dereference it.
     */
    public DralaTiaContainerPresenter container;
    public final CameraSession context;

    public DralaTiaContainerManager(ContextProvider portraitModeSettingsCallback, CameraSession cameraSessionContext) {
        this.callback = portraitModeSettingsCallback;
        this.context = cameraSessionContext;
    }

    // The device range is only checked for presence; the result is built from the given shutter speeds.
    public final Range getShutterSpeedScrollerRange(ShutterSpeed minShutterSpeed, ShutterSpeed maxShutterSpeed, boolean isVideo) {
        // Casts the session to CommonEngine and its current session to CameraMaker, then converts
        // the device's vendor range to a Range of Long; a null range makes the method return null,
        // which the log message pairs with using the default range.
        if ((Range) ArrayUtils.convertArrayToRange(SemCameraCharacteristics.a(((CameraMaker) ((CommonEngine) this.context).getCurrentCameraSession()).capability.cameraInfo.characteristics.get(), SemCameraCharacteristics.P0), Long.class) == null) {
            Log.w("DralaTiaContainerManager", "getShutterSpeedScrollerRange : range is null. use default range");
            return null;
        }
        // Indices come from the PRO_VIDEO table when isVideo is true, else from PRO;
        // android.util.Range throws IllegalArgumentException if minIndex exceeds maxIndex.
        int minIndex = ShutterSpeeds.indexOfShutterSpeed(isVideo ? CaptureMode.PRO_VIDEO : CaptureMode.PRO, minShutterSpeed);
        int maxIndex = ShutterSpeeds.indexOfShutterSpeed(isVideo ? CaptureMode.PRO_VIDEO : CaptureMode.PRO, maxShutterSpeed);
        return new Range<>(minIndex, maxIndex);
    }

    @Override
    public final void onComplete() {
        this.container.updateFocusSliderPosition();
    }

    @Override
    public final void onStateChanged(FocusLockState oldState, FocusLockState newState) {
        // Only newState matters: the touch-focused and locked states refresh the slider, and all
        // other states do nothing.
        switch (newState) {
            case TOUCH_AE_AF_FOCUSED:
            case TOUCH_AF_FOCUSED:
            case AE_AF_LOCKED:
            case AF_LOCKED:
                this.container.updateFocusSliderPosition();
                return;
            default:
                return;
        }
    }
}
