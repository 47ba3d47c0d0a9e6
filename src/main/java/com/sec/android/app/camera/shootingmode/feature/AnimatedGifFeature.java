/*
 * Answers the ShootingModeFeature capability queries for one shooting mode with fixed literals.
 * Each call gives the same answer, and the class keeps no state and looks up no device flag.
 * Compared with AutoFeature, most capabilities are switched off, and both camera directions are
 * pinned to one size string.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class AnimatedGifFeature implements ShootingModeFeature {
    @Override
    public boolean isLowLightDetectionSupported() {
        return false;
    }

    @Override
    public boolean isContinuousAFSupported() {
        return false;
    }

    @Override
    public boolean isEffectSupported() {
        return false;
    }

    /**
     * The front and back getters return the same 640x480 width-by-height string, so both camera
     * directions report an identical size, unlike the null answers in the other feature classes
     * shown.
     */
    @Override
    public String getFixedFrontCameraResolution() {
        return "640x480";
    }

    @Override
    public String getFixedBackCameraResolution() {
        return "640x480";
    }

    @Override
    public boolean isFaceDetectionSupported() {
        return false;
    }

    @Override
    public boolean isReversePortraitSupported() {
        return true;
    }

    /**
     * Touch AF answers true, but touch AE and touch EV below answer false, so touch AF is the only
     * one of the three touch queries that is set for this mode.
     */
    @Override
    public boolean isTouchAFSupported() {
        return true;
    }

    @Override
    public boolean isTouchAESupported() {
        return false;
    }

    @Override
    public boolean isMultiInstanceCameraSupported() {
        return true;
    }

    @Override
    public boolean isTouchEVSupported() {
        return false;
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return false;
    }

    /**
     * Plain zoom is reported as supported, while one-hand zoom, super-resolution zoom and seamless
     * zoom all return false further down, so the plain zoom flag alone is on.
     */
    @Override
    public boolean isZoomSupported() {
        return true;
    }

    @Override
    public boolean isExternalMemorySupported() {
        return false;
    }

    @Override
    public boolean isUsingCamcorderPreviewOnly() {
        return false;
    }

    @Override
    public boolean isUsingThumbnailPictureCallback() {
        return false;
    }

    @Override
    public boolean isOneHandZoomSupported() {
        return false;
    }

    @Override
    public boolean isGestureControlSupported() {
        return false;
    }

    @Override
    public boolean isNeedToLockAWB() {
        return false;
    }

    @Override
    public boolean isNeedToLockAEAWB() {
        return false;
    }

    @Override
    public boolean isHandlingAudioFocus() {
        return false;
    }

    @Override
    public boolean isDivideAFAESupported() {
        return false;
    }

    @Override
    public boolean isSuperResolutionZoomSupported() {
        return false;
    }

    @Override
    public boolean isObjectTrackingSupported() {
        return false;
    }

    @Override
    public boolean isSeamlessZoomSupported() {
        return false;
    }
}
