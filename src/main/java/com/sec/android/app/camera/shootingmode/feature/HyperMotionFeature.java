/*
 * Reports the capability flags of one shooting mode as constants through ShootingModeFeature,
 * holding no state, so each call returns the same value in any order. Every boolean matches
 * FastMotionFeature method for method: camcorder-preview-only use, touch and continuous AF,
 * external memory, reverse portrait and multi-instance are true, and all else is false. The one
 * difference is the back-camera size string.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class HyperMotionFeature implements ShootingModeFeature {
    @Override
    public boolean isFaceDetectionSupported() {
        return false;
    }

    @Override
    public String getFixedBackCameraResolution() {
        // Width comes before height in this string, so it reads 1920 wide by 1080 high. The front
        // getter below returns null, which leaves only the back camera pinned.
        return "1920x1080";
    }

    @Override
    public String getFixedFrontCameraResolution() {
        return null;
    }

    @Override
    public boolean isUsingThumbnailPictureCallback() { return false; }

    @Override
    public boolean isUsingCamcorderPreviewOnly() { return true; }

    @Override
    public boolean isExternalMemorySupported() {
        return true;
    }

    @Override
    public boolean isTouchAFSupported() {
        // Touch AF is true while touch AE and touch EV just below return false, so these flags
        // allow a tap for focus only.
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

    @Override
    public boolean isNeedToLockAEAWB() {
        return false;
    }

    @Override
    public boolean isNeedToLockAWB() {
        return false;
    }

    @Override
    public boolean isLowLightDetectionSupported() { return false; }

    @Override
    public boolean isDivideAFAESupported() { return false; }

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
