/*
 * Describes a shooting mode's capabilities as constants through ShootingModeFeature, and no method
 * reads state, so results never vary between calls. The back camera is pinned to a 1280x720 size
 * string while the front stays null, and the mode reports camcorder-preview-only use. Touch AF,
 * continuous AF, external memory, reverse portrait and multi-instance are the only other boolean
 * flags that return true.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class FastMotionFeature implements ShootingModeFeature {
    @Override
    public boolean isFaceDetectionSupported() {
        return false;
    }

    @Override
    public String getFixedBackCameraResolution() {
        // The string is written as width x height, so it reads 1280 wide by 720 high, and callers
        // get exactly this text rather than a parsed size.
        return "1280x720";
    }

    @Override
    public String getFixedFrontCameraResolution() {
        return null;
    }

    @Override
    public boolean isUsingThumbnailPictureCallback() { return false; }

    /**
     * True here, while the thumbnail picture callback flag just above is false.
     */
    @Override
    public boolean isUsingCamcorderPreviewOnly() { return true; }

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

    /**
     * All four zoom-related flags return false, including one-hand zoom further down, so no zoom
     * flag in this class is true.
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
