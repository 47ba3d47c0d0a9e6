/*
 * Gives one shooting mode a constant capability profile through ShootingModeFeature, with each
 * method returning a literal and no shared state, so call order never matters. Neither camera has
 * a fixed resolution. Face detection, the thumbnail picture callback, external memory, continuous
 * AF, reverse portrait and multi-instance return true, and every other boolean returns false,
 * including touch AF and every zoom flag.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class MirrorSelfieFeature implements ShootingModeFeature {
    @Override
    public boolean isFaceDetectionSupported() {
        return true;
    }

    @Override
    public String getFixedBackCameraResolution() {
        return null;
    }

    @Override
    public String getFixedFrontCameraResolution() {
        return null;
    }

    /**
     * True here, paired with the camcorder-preview-only flag just below being false.
     */
    @Override
    public boolean isUsingThumbnailPictureCallback() { return true; }

    @Override
    public boolean isUsingCamcorderPreviewOnly() { return false; }

    @Override
    public boolean isExternalMemorySupported() {
        return true;
    }

    /**
     * Returns false, while continuous AF below returns true; the touch EV and touch AE flags that
     * follow are false as well and are declared in that order.
     */
    @Override
    public boolean isTouchAFSupported() {
        return false;
    }

    @Override
    public boolean isTouchEVSupported() {
        return false;
    }

    @Override
    public boolean isTouchAESupported() {
        return false;
    }

    @Override
    public boolean isContinuousAFSupported() {
        return true;
    }

    @Override
    public boolean isNeedToLockAEAWB() {
        return false;
    }

    @Override
    public boolean isNeedToLockAWB() {
        return false;
    }

    @Override
    public boolean isLowLightDetectionSupported() {
        return false;
    }

    @Override
    public boolean isDivideAFAESupported() { return false; }
    
    /**
     * Zoom is off, and so are the super-resolution, seamless and one-hand zoom flags.
     */
    @Override
    public boolean isZoomSupported() {
        return false;
    }

    @Override
    public boolean isSuperResolutionZoomSupported() {
        return false;
    }

    @Override
    public boolean isSeamlessZoomSupported() {
        return false;
    }

    @Override
    public boolean isHandlingAudioFocus() {
        return false;
    }

    @Override
    public boolean isGestureControlSupported() {
        return false;
    }

    @Override
    public boolean isObjectTrackingSupported() {
        return false;
    }

    @Override
    public boolean isOneHandZoomSupported() { return false; }

    @Override
    public boolean isEffectSupported() {
        return false;
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return false;
    }

    @Override
    public boolean isReversePortraitSupported() {
        return true;
    }
    
    @Override
    public boolean isMultiInstanceCameraSupported() { return true; }
}
