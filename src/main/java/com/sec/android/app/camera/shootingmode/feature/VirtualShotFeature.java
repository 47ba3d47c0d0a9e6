/*
 * Answers the ShootingModeFeature capability queries for one shooting mode with constants only.
 * There is no state and no input, so every call returns the same value and call order does not
 * matter. Both cameras are pinned to one fixed size, and AE and AWB are locked together. Autofocus
 * works by touch and continuously, while every kind of zoom, effects, gesture control and touch
 * exposure are turned off.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class VirtualShotFeature implements ShootingModeFeature {

    @Override
    public boolean isFaceDetectionSupported() {
        return true;
    }

    @Override
    public String getFixedBackCameraResolution() {
        // Returned as a "WIDTHxHEIGHT" string, the same one the front camera gets below, so
        // editing only one of them makes the two cameras differ in this mode.
        return "1280x720";
    }

    @Override
    public String getFixedFrontCameraResolution() {
        return "1280x720";
    }

    @Override
    public boolean isNeedToLockAWB() {
        // Stays false even though the combined AE/AWB lock below is true; each flag is a separate
        // constant and neither is derived from the other.
        return false;
    }

    @Override
    public boolean isNeedToLockAEAWB() {
        return true;
    }

    @Override
    public boolean isDivideAFAESupported() {
        return false;
    }

    @Override
    public boolean isGestureControlSupported() {
        return false;
    }

    @Override
    public boolean isTouchAFSupported() {
        return true;
    }

    /**
     * Of the touch queries only focus answers true; the touch AE and touch EV queries below both
     * report false.
     */
    @Override
    public boolean isTouchAESupported() {
        return false;
    }

    @Override
    public boolean isTouchEVSupported() {
        return false;
    }

    @Override
    public boolean isUsingCamcorderPreviewOnly() {
        return false;
    }

    @Override
    public boolean isHandlingAudioFocus() {
        return true;
    }

    @Override
    public boolean isSeamlessZoomSupported() {
        return false;
    }

    @Override
    public boolean isZoomSupported() {
        return false;
    }

    @Override
    public boolean isOneHandZoomSupported() {
        return false;
    }

    @Override
    public boolean isEffectSupported() {
        return false;
    }

    @Override
    public boolean isObjectTrackingSupported() {
        return false;
    }

    @Override
    public boolean isContinuousAFSupported() {
        return true;
    }

    @Override
    public boolean isUsingThumbnailPictureCallback() {
        return false;
    }

    @Override
    public boolean isSuperResolutionZoomSupported() {
        return false;
    }

    @Override
    public boolean isExternalMemorySupported() {
        return true;
    }

    @Override
    public boolean isReversePortraitSupported() {
        return false;
    }

    @Override
    public boolean isMultiInstanceCameraSupported() {
        return true;
    }

    @Override
    public boolean isLowLightDetectionSupported() {
        return false;
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return false;
    }
}
