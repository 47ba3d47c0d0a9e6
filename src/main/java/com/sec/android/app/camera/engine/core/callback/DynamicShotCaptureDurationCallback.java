/*
 * Tracks the dynamic-shot capture duration reported by the camera core and exposes it to
 * EstimatedCaptureDurationListener listeners and to capture code. onDynamicShotCaptureDuration
 * stores the current and maximum durations and then notifies. Dispatch happens only while the
 * engine is previewing and not capturing. updateDynamicShotCaptureDurationForCapture picks the
 * duration that matches the active night type and its setting.
 * getDynamicShotCaptureDurationForCapture returns whatever that update last computed, or 0 after
 * construction or reset. reset zeroes all three values and notifies with zeros.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraSettings;

class DynamicShotCaptureDurationCallback extends BaseCallback<CallbackManager.EstimatedCaptureDurationListener>
        implements com.samsung.android.camera.core2.callback.DynamicShotCaptureDurationCallback {
    /**
     * Index of the maximum duration in the reported array when the device supports multiple
     * capture durations; index 0 always holds the current duration.
     */
    private static final int DYNAMIC_SHOT_MAX_CAPTURE_DURATION_INDEX = 1;
    private int mDynamicShotCaptureDuration = 0;
    private int mDynamicShotMaxCaptureDuration = 0;
    /**
     * Set only by updateDynamicShotCaptureDurationForCapture and reset, never by incoming reports.
     */
    private int mDynamicShotCaptureDurationForCapture = 0;

    public DynamicShotCaptureDurationCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    public static void dispatchEstimatedCaptureDuration(DynamicShotCaptureDurationCallback callback, CallbackManager.EstimatedCaptureDurationListener estimatedCaptureDurationListener) {
        // The check runs when the lambda runs, so a report that is delivered mid-capture is
        // skipped. The values sent are read from the callback fields at that moment, so they may
        // be newer than the report that queued the lambda.
        if (!callback.mEngine.isCurrentState(Engine.State.PREVIEWING) || callback.mEngine.getCameraContext().isCapturing()) {
            return;
        }
        estimatedCaptureDurationListener.onEstimatedCaptureDurationChanged(callback.mDynamicShotCaptureDuration, callback.mDynamicShotMaxCaptureDuration);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.DYNAMIC_SHOT_CAPTURE_DURATION, enable ? this : null);
    }

    @Override
    public void onDynamicShotCaptureDuration(Long timestamp, Integer[] dynamicShotCaptureDuration, CamDevice device) {
        // A null array keeps the previous durations and sends no notification.
        if (dynamicShotCaptureDuration == null) {
            return;
        }
        mDynamicShotCaptureDuration = dynamicShotCaptureDuration[0];
        // For a report of {3, 5}, current becomes 3 and max becomes 5 when the feature is
        // available, or 3 and 3 without it. With the feature, the array must hold at least two
        // elements.
        mDynamicShotMaxCaptureDuration = device.getCapability().featureCapability.isAvailable(AvailableFeature.DYNAMIC_SHOT_MULTI_CAPTURE_DURATION)
                ? dynamicShotCaptureDuration[DYNAMIC_SHOT_MAX_CAPTURE_DURATION_INDEX]
                : dynamicShotCaptureDuration[0];

        notifyDynamicShotCaptureDuration();
    }

    public void notifyDynamicShotCaptureDuration() {
        notifyEventToUiThread(value -> dispatchEstimatedCaptureDuration(DynamicShotCaptureDurationCallback.this, value));
    }

    public void reset() {
        mDynamicShotCaptureDuration = 0;
        mDynamicShotMaxCaptureDuration = 0;
        mDynamicShotCaptureDurationForCapture = 0;
        // Notifying after zeroing pushes (0, 0) to listeners, subject to the same previewing and
        // not-capturing check.
        notifyDynamicShotCaptureDuration();
    }

    /**
     * Type 1 and any unlisted type, such as 3 or -1, both resolve to the current duration.
     */
    private int getCurrentEstimatedDurationTime(int estimatedDurationType) {
        int duration;
        // Type 0 adds no duration, type 2 uses the maximum duration
        switch (estimatedDurationType) {
            case 0:
                duration = 0;
                break;
            case 1:
                duration = mDynamicShotCaptureDuration;
                break;
            case 2:
                duration = mDynamicShotMaxCaptureDuration;
                break;
            default:
                duration = mDynamicShotCaptureDuration;
                break;
        }
        return duration;
    }

    public void updateDynamicShotCaptureDurationForCapture() {
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();
        // Camera facing 1 is the front camera
        boolean isFrontCamera = (cameraSettings.getCameraFacing() == 1);

        // For NIGHT, the front camera always uses type 1, and the back camera reads
        // NIGHT_CAPTURE_DURATION_TYPE. PHOTO_NIGHT and PORTRAIT_NIGHT read a per-facing mode
        // setting as the type; for example, PHOTO_NIGHT on the back camera with
        // BACK_PHOTO_NIGHT_MODE set to 2 yields the max duration. Any other night type takes the
        // current duration directly.
        switch (mEngine.getCameraContext().getShootingModeFeature().getSupportedNightType()) {
            case NIGHT:
                mDynamicShotCaptureDurationForCapture = getCurrentEstimatedDurationTime(isFrontCamera
                        ? 1
                        : mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.NIGHT_CAPTURE_DURATION_TYPE));
                break;
            case PHOTO_NIGHT:
                mDynamicShotCaptureDurationForCapture = getCurrentEstimatedDurationTime(mEngine.getCameraContext().getCameraSettings().get(
                        isFrontCamera ? CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE : CameraSettings.Key.BACK_PHOTO_NIGHT_MODE));
                break;
            case PORTRAIT_NIGHT:
                mDynamicShotCaptureDurationForCapture = getCurrentEstimatedDurationTime(mEngine.getCameraContext().getCameraSettings().get(
                        isFrontCamera ? CameraSettings.Key.SINGLE_BOKEH_NIGHT_MODE : CameraSettings.Key.BACK_BOKEH_NIGHT_MODE));
                break;
            default:
                mDynamicShotCaptureDurationForCapture = mDynamicShotCaptureDuration;
                break;
        }
    }

    public int getDynamicShotCaptureDurationForCapture() {
        return mDynamicShotCaptureDurationForCapture;
    }
}
