/*
 * Chooses and drives front-screen lighting for captures: a NORMAL screen flash, a NIGHT type gated
 * on night-mode settings and device capabilities, or NONE. getAvailableScreenFlashType reports
 * which type the current settings allow, while getScreenFlashTypeForCapture decides for a specific
 * capture's flash mode and remembers the result. startScreenFlash and stopScreenFlash switch the
 * matching display setting and post the matching listener callback to the UI thread. stop() undoes
 * whatever getScreenFlashTypeForCapture chose last, so that method must run before stop() for
 * stop() to have any effect.
 */
package com.sec.android.app.camera.engine.capture;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;

import java.util.Optional;

public class ScreenFlashController {
    private static final String TAG = "ScreenFlashController";
    private final InternalEngine mEngine;
    private CaptureManager.ScreenFlashEventListener mScreenFlashEventListener = null;
    private CaptureManager.WelneLinEventListener mWelneLinEventListener = null;
    private final CameraSettings mCameraSettings;
    /**
     * Holds the last decision of getScreenFlashTypeForCapture; stop() reads it to know which
     * effect to turn off, then resets it to NONE.
     */
    private InternalEngine.ScreenFlashType mScreenFlashTypeForCapture = InternalEngine.ScreenFlashType.NONE;

    public ScreenFlashController(InternalEngine internalEngine) {
        mEngine = internalEngine;
        // The settings object is looked up once here and reused by every availability check.
        mCameraSettings = mEngine.getCameraContext().getCameraSettings();
    }

    /**
     * Every check must pass for a true result. Requiring the FLASH setting to be 0 makes this
     * mutually exclusive with isScreenFlashAvailable, which requires it to be non-zero, so NORMAL
     * and NIGHT are never both available.
     */
    private boolean isWelneLinAvailable() {
        if (!mEngine.getCapability().isWelneLinSupported()) {
            return false;
        }
        if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_NIGHT_SCREEN_FLASH)) {
            return false;
        }
        if (mCameraSettings.isResizableMode()) {
            return false;
        }
        if (mCameraSettings.getCameraFacing() != 1) {
            return false;
        }
        if (CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            return false;
        }
        if (mCameraSettings.get(CameraSettings.Key.FLASH) != 0) {
            return false;
        }
        if (mCameraSettings.getFrontNightMode() == 0) {
            return false;
        }
        // PORTRAIT_NIGHT depends only on bokeh night support, and PHOTO_NIGHT needs both the
        // capability and the feature flag. Any value not listed here falls through to true.
        switch (mEngine.getCameraContext().getShootingModeFeature().getSupportedNightType()) {
            case PORTRAIT_NIGHT:
                return mEngine.getCapability().isBokehNightSupported();
            case PHOTO_NIGHT:
                if (!mEngine.getCapability().isFrontPhotoNightModeSupported()) {
                    return false;
                }
                if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_PHOTO_NIGHT)) {
                    return false;
                }
                break;
            case NOT_SUPPORTED:
                return false;
        }
        return true;
    }

    private boolean isWelneLinRequiredForCapture(int flashMode) {
        if (!isWelneLinAvailable()) {
            return false;
        }
        // When estimated durations are supported, the night type needs both an estimate of at
        // least 1000 and the engine's auto-flash decision; otherwise the auto-flash decision alone
        // decides.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_ESTIMATED_CAPTURE_DURATION)) {
            return mEngine.getEstimatedCaptureDuration() >= 1000 && mEngine.isAutoFlashRequired(flashMode);
        }
        return mEngine.isAutoFlashRequired(flashMode);
    }

    private boolean isScreenFlashAvailable() {
        if (mCameraSettings.isResizableMode()) {
            return false;
        }
        if (mCameraSettings.getCameraFacing() != 1) {
            return false;
        }
        return mCameraSettings.get(CameraSettings.Key.FLASH) != 0;
    }

    private boolean isScreenFlashRequiredForCapture(int flashMode) {
        if (!isScreenFlashAvailable()) {
            return false;
        }
        // A value of 1 defers to mEngine.isAutoFlashRequired, a value of 2 always requires the
        // flash, and any other non-zero value gives false.
        int flash = mCameraSettings.get(CameraSettings.Key.FLASH);
        if (flash != 1) {
            return flash == 2;
        } else {
            return mEngine.isAutoFlashRequired(flashMode);
        }
    }

    /**
     * The listener may be null when none was set, and Optional skips the callback in that case;
     * the three other notify methods work the same way.
     */
    private void notifyScreenFlashStarted() {
        Optional.ofNullable(mScreenFlashEventListener)
                .ifPresent(CaptureManager.ScreenFlashEventListener::onScreenFlashStarted);
    }

    private void notifyWelneLinStarted() {
        Optional.ofNullable(mWelneLinEventListener)
                .ifPresent(CaptureManager.WelneLinEventListener::onWelneLinStarted);
    }

    private void notifyScreenFlashStopped() {
        Optional.ofNullable(mScreenFlashEventListener)
                .ifPresent(CaptureManager.ScreenFlashEventListener::onScreenFlashStopped);
    }

    private void notifyWelneLinStopped() {
        Optional.ofNullable(mWelneLinEventListener)
                .ifPresent(CaptureManager.WelneLinEventListener::onWelneLinStopped);
    }

    /**
     * Unlike getScreenFlashTypeForCapture, this ignores the flash mode and stores nothing.
     */
    public InternalEngine.ScreenFlashType getAvailableScreenFlashType() {
        if (isScreenFlashAvailable()) {
            return InternalEngine.ScreenFlashType.NORMAL;
        } else if (isWelneLinAvailable()) {
            return InternalEngine.ScreenFlashType.NIGHT;
        } else {
            return InternalEngine.ScreenFlashType.NONE;
        }
    }

    /**
     * NORMAL is tested first. For example, with FLASH at 0 the screen flash is unavailable, so the
     * result is NIGHT only if the night conditions, the duration estimate and the auto-flash
     * decision all pass.
     */
    public InternalEngine.ScreenFlashType getScreenFlashTypeForCapture(int flashMode) {
        if (isScreenFlashRequiredForCapture(flashMode)) {
            mScreenFlashTypeForCapture = InternalEngine.ScreenFlashType.NORMAL;
        } else if (isWelneLinRequiredForCapture(flashMode)) {
            mScreenFlashTypeForCapture = InternalEngine.ScreenFlashType.NIGHT;
        } else {
            mScreenFlashTypeForCapture = InternalEngine.ScreenFlashType.NONE;
        }
        return mScreenFlashTypeForCapture;
    }

    /**
     * Passing null removes the listener, and later notifications are then skipped.
     */
    public void setWelneLinEventListener(CaptureManager.WelneLinEventListener welneLinEventListener) {
        mWelneLinEventListener = welneLinEventListener;
    }

    public void setScreenFlashEventListener(CaptureManager.ScreenFlashEventListener screenFlashEventListener) {
        mScreenFlashEventListener = screenFlashEventListener;
    }

    /**
     * The display change happens on the calling thread, while the listener callback is posted to
     * the UI thread and so runs asynchronously. NONE throws, so callers must pass only NORMAL or
     * NIGHT.
     */
    public void startScreenFlash(InternalEngine.ScreenFlashType type) {
        Log.i(TAG, "startScreenFlash : " + type);
        switch (type) {
            case NORMAL:
                Util.setLcdFlashMode(mEngine.getCameraContext().getApplicationContext(), true);
                mEngine.postToUiThread(this::notifyScreenFlashStarted);
                return;
            case NIGHT:
                Util.enableAutoBrightnessLimit(mEngine.getCameraContext().getApplicationContext(), true);
                mEngine.postToUiThread(this::notifyWelneLinStarted);
                return;
            default:
                throw new IllegalArgumentException("Not supported screen flash type : " + type);
        }
    }

    /**
     * Resetting to NONE makes a second stop() do nothing, because stopScreenFlash ignores NONE.
     */
    public void stop() {
        stopScreenFlash(mScreenFlashTypeForCapture);
        mScreenFlashTypeForCapture = InternalEngine.ScreenFlashType.NONE;
    }

    /**
     * Mirrors startScreenFlash but returns silently for NONE instead of throwing, so callers can
     * pass whatever type was chosen.
     */
    public void stopScreenFlash(InternalEngine.ScreenFlashType type) {
        Log.i(TAG, "stopScreenFlash : " + type);
        switch (type) {
            case NORMAL:
                Util.setLcdFlashMode(mEngine.getCameraContext().getApplicationContext(), false);
                mEngine.postToUiThread(this::notifyScreenFlashStopped);
                return;
            case NIGHT:
                Util.enableAutoBrightnessLimit(mEngine.getCameraContext().getApplicationContext(), false);
                mEngine.postToUiThread(this::notifyWelneLinStopped);
                return;
            default:
                return;
        }
    }
}
