/*
 * Provides a constant capability profile for one shooting mode through ShootingModeFeature with no
 * state, so each method gives one fixed answer regardless of call order. Neither camera has a
 * fixed resolution. Its flags equal NightSceneFeature's, except that face detection, the thumbnail
 * picture callback and low-light detection are true here.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class NightSingleFeature implements ShootingModeFeature {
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
     * Uses the thumbnail picture callback, which NightSceneFeature does not.
     */
    @Override
    public boolean isUsingThumbnailPictureCallback() { return true; }

    @Override
    public boolean isUsingCamcorderPreviewOnly() { return false; }

    @Override
    public boolean isExternalMemorySupported() {
        return true;
    }

    @Override
    public boolean isTouchAFSupported() {
        return true;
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
    public boolean isContinuousAFSupported() {
        return true;
    }

    /**
     * Both the combined AE/AWB lock and low-light detection below return true, while the AWB-only
     * lock between them returns false.
     */
    @Override
    public boolean isNeedToLockAEAWB() {
        return true;
    }

    @Override
    public boolean isNeedToLockAWB() {
        return false;
    }

    @Override
    public boolean isLowLightDetectionSupported() {
        return true;
    }

    @Override
    public boolean isDivideAFAESupported() { return false; }

    /**
     * Zoom and one-hand zoom are on, while super-resolution and seamless zoom stay off.
     */
    @Override
    public boolean isZoomSupported() {
        return true;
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
    public boolean isOneHandZoomSupported() {
        return true;
    }

    @Override
    public boolean isEffectSupported() {
        return false;
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return false;
    }

    /**
     * Reverse portrait and multi-instance, the last two flags, both return true.
     */
    @Override
    public boolean isReversePortraitSupported() {
        return true;
    }
    
    @Override
    public boolean isMultiInstanceCameraSupported() { return true; }
}
