/*
 * Chooses and drives the front-camera screen flash used for still capture. Two kinds are
 * supported: NORMAL, which needs a non-zero flash setting, and NIGHT, which needs flash off and
 * front night mode active under the capability and feature checks. updateScreenFlashTypeForCapture
 * fixes the type for the next capture. startScreenFlash and stopScreenFlash then switch the
 * matching display mode and notify the matching listener on the UI thread, and stop resets the
 * type to NONE. getAvailableScreenFlashType reports the kind the current settings allow, without
 * needing a request type.
 */
package com.sec.android.app.camera.engine;

import android.content.Context;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.Util;

import java.util.Optional;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

class ScreenFlashController {
    private final CommonEngine mEngine;
    private final CameraSettings mCameraSettings;
    private Engine.ScreenFlashEventListener mScreenFlashEventListener = null;
    private Engine.WelneLinEventListener mWelneLinEventListener = null;
    /**
     * The type chosen by updateScreenFlashTypeForCapture; it stays set until stopScreenFlash
     * resets it to NONE.
     */
    private InternalEngine.ScreenFlashType mScreenFlashTypeForCapture = InternalEngine.ScreenFlashType.NONE;

    public ScreenFlashController(final CommonEngine engine) {
        mEngine = engine;
        mCameraSettings = engine.getCameraContext().getCameraSettings();

    }

    /**
     * Returns false at the first failing check: capability, feature flag, resizable mode, camera
     * facing, high camera resolution, a non-zero flash setting, front night mode off, then the
     * shooting mode's night type.
     */
    private boolean isWelneLinAvailable() {
        if (!mEngine.getCapability().isWelneLinSupported()) {
            return false;
        }

        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_NIGHT_SCREEN_FLASH)) {
            return false;
        }

        if (mCameraSettings.isResizableMode()) {
            return false;
        }

        // front camera only
        if (mCameraSettings.getCameraFacing() != 1) {
            return false;
        }

        final int cameraResolution = mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);
        if (CameraResolution.isHighResolution(cameraResolution)) {
            return false;
        }

        // flash must be off
        final int flash = mCameraSettings.get(CameraSettings.Key.FLASH);
        if (flash != 0) {
            return false;
        }

        if (mCameraSettings.getFrontNightMode() == 0) {
            return false;
        }

        // PHOTO_NIGHT also needs front photo-night capability and feature support, PORTRAIT_NIGHT
        // needs bokeh-night capability, and NOT_SUPPORTED rejects.
        switch (mEngine.getCameraContext().getShootingModeFeature().getSupportedNightType()) {
            case PHOTO_NIGHT:
                if (!mEngine.getCapability().isFrontPhotoNightModeSupported()) {
                    return false;
                }

                if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_FRONT_PHOTO_NIGHT)) {
                    return false;
                }
                break;
            case PORTRAIT_NIGHT:
                if (!mEngine.getCapability().isBokehNightSupported()) {
                    return false;
                }
                break;
            case NOT_SUPPORTED:
                return false;
            // Any other night type passes without further checks.
            default:
                break;
        }

        return true;
    }

    /**
     * Even when available, NIGHT is used only if the engine reports that auto flash is needed for
     * this request type.
     */
    private boolean isWelneLinRequiredForCapture(final int requestType) {
        if (!isWelneLinAvailable()) {
            return false;
        }

        return mEngine.isAutoFlashRequired(requestType);
    }

    /**
     * Available whenever the front camera is in use, resizable mode is off and the flash setting
     * is non-zero. Since isWelneLinAvailable needs flash 0, the two can never both be available.
     */
    private boolean isScreenFlashAvailable() {
        if (mCameraSettings.isResizableMode()) {
            return false;
        }

        // front camera only
        if (mCameraSettings.getCameraFacing() != 1) {
            return false;
        }

        final int flash = mCameraSettings.get(CameraSettings.Key.FLASH);
        if (flash == 0) {
            return false;
        }

        return true;
    }

    private boolean isScreenFlashRequiredForCapture(final int requestType) {
        if (!isScreenFlashAvailable()) {
            return false;
        }

        // 1: auto, 2: on
        final int flash = mCameraSettings.get(CameraSettings.Key.FLASH);
        // Example: flash 1 defers to the engine's auto-flash decision for the request type, flash
        // 2 always fires, and any other non-zero value gives false.
        switch (flash) {
            case 1:
                return mEngine.isAutoFlashRequired(requestType);
            case 2:
                return true;
            default:
                return false;
        }
    }

    /**
     * NORMAL is checked first, but because of the flash-value split the order only matters if one
     * of the checks changes.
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

    public InternalEngine.ScreenFlashType getScreenFlashTypeForCapture() {
        return mScreenFlashTypeForCapture;
    }

    public void setWelneLinEventListener(final Engine.WelneLinEventListener listener) {
        mWelneLinEventListener = listener;
    }

    public void setScreenFlashEventListener(final Engine.ScreenFlashEventListener listener) {
        mScreenFlashEventListener = listener;
    }

    /**
     * Requires updateScreenFlashTypeForCapture to have chosen NORMAL or NIGHT first; with NONE it
     * throws.
     */
    public void startScreenFlash() {
        final Context context = mEngine.getCameraContext().getApplicationContext();
        switch (mScreenFlashTypeForCapture) {
            case NORMAL:
                Util.setLcdFlashMode(context, true);
                // The lambda reads the listener field when it runs on the UI thread, so a listener
                // set or cleared after posting is the one used; a null listener is skipped.
                mEngine.postToUiThread(() -> Optional.ofNullable(mScreenFlashEventListener).ifPresent(Engine.ScreenFlashEventListener::onScreenFlashStarted));
                break;
            case NIGHT:
                Util.enableAutoBrightnessLimit(context, true);
                mEngine.postToUiThread(() -> Optional.ofNullable(mWelneLinEventListener).ifPresent(Engine.WelneLinEventListener::onWelneLinStarted));
                break;
            default:
                throw new IllegalArgumentException("Not supported screen flash type : " + mScreenFlashTypeForCapture);
        }
    }

    public void stop() {
        stopScreenFlash();
    }

    /**
     * Undoes whichever mode start enabled and notifies the matching stop listener; with NONE it
     * only resets the type, so repeated calls are harmless.
     */
    public void stopScreenFlash() {
        final Context context = mEngine.getCameraContext().getApplicationContext();

        switch (mScreenFlashTypeForCapture) {
            case NORMAL:
                Util.setLcdFlashMode(context, false);
                mEngine.postToUiThread(() -> Optional.ofNullable(mScreenFlashEventListener).ifPresent(Engine.ScreenFlashEventListener::onScreenFlashStopped));
                break;
            case NIGHT:
                Util.enableAutoBrightnessLimit(context, false);
                mEngine.postToUiThread(() -> Optional.ofNullable(mWelneLinEventListener).ifPresent(Engine.WelneLinEventListener::onWelneLinStopped));
                break;
            default:
                break;
        }

        // Resetting here means the next capture must call updateScreenFlashTypeForCapture again
        // before startScreenFlash.
        mScreenFlashTypeForCapture = InternalEngine.ScreenFlashType.NONE;
    }

    /**
     * Screen flash takes priority over NIGHT; for example, flash 2 on the front camera yields
     * NORMAL without checking NIGHT.
     */
    public void updateScreenFlashTypeForCapture(final int requestType) {
        if (isScreenFlashRequiredForCapture(requestType)) {
            mScreenFlashTypeForCapture = InternalEngine.ScreenFlashType.NORMAL;
        } else if (isWelneLinRequiredForCapture(requestType)) {
            mScreenFlashTypeForCapture = InternalEngine.ScreenFlashType.NIGHT;
        } else {
            mScreenFlashTypeForCapture = InternalEngine.ScreenFlashType.NONE;
        }
    }
}
