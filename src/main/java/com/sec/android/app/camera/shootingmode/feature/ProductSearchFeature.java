/*
 * Answers a fixed set of camera capability queries with constants, so each call returns the same
 * value whatever the device state or call order, and the class needs no fields or setup. Compared
 * with the other fixed-answer classes alongside it, it turns on touch AF and basic zoom but turns
 * off face detection, touch AE, touch EV, effects and the floating camera button.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class ProductSearchFeature implements ShootingModeFeature {

    /**
     * Both resolution getters return null rather than a resolution string, so neither camera gets
     * a fixed resolution from this class.
     */
    @Override
    public String getFixedBackCameraResolution() {
        return null;
    }

    @Override
    public String getFixedFrontCameraResolution() {
        return null;
    }

    @Override
    public boolean isMultiInstanceCameraSupported() {
        return true;
    }

    @Override
    public boolean isFaceDetectionSupported() {
        return false;
    }

    @Override
    public boolean isTouchAFSupported() {
        return true;
    }

    @Override
    public boolean isObjectTrackingSupported() {
        return false;
    }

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
    public boolean isSeamlessZoomSupported() {
        return false;
    }

    /**
     * Basic zoom returns true, but the seamless, one-hand and super-resolution zoom queries all
     * return false, so basic zoom is the only zoom capability this class reports.
     */
    @Override
    public boolean isZoomSupported() {
        return true;
    }

    @Override
    public boolean isOneHandZoomSupported() {
        return false;
    }

    @Override
    public boolean isReversePortraitSupported() {
        return true;
    }

    @Override
    public boolean isSuperResolutionZoomSupported() {
        return false;
    }

    @Override
    public boolean isDivideAFAESupported() {
        return false;
    }

    @Override
    public boolean isExternalMemorySupported() {
        return true;
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return false;
    }

    @Override
    public boolean isEffectSupported() {
        return false;
    }

    /**
     * Neither lock query asks for locking here. The combined AE/AWB lock and the AWB lock below
     * both return false, unlike the rich tone class, whose AWB lock returns true.
     */
    @Override
    public boolean isNeedToLockAEAWB() {
        return false;
    }

    @Override
    public boolean isContinuousAFSupported() {
        return true;
    }

    @Override
    public boolean isNeedToLockAWB() {
        return false;
    }

    @Override
    public boolean isHandlingAudioFocus() {
        return false;
    }

    /**
     * The thumbnail picture callback, gesture control and low-light detection all report false, as
     * in the rich tone class.
     */
    @Override
    public boolean isUsingThumbnailPictureCallback() {
        return false;
    }

    @Override
    public boolean isGestureControlSupported() {
        return false;
    }

    @Override
    public boolean isLowLightDetectionSupported() {
        return false;
    }
}
