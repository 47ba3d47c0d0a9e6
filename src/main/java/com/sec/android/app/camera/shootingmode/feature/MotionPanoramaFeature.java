/*
 * Supplies constant capability answers for one shooting mode through ShootingModeFeature, and no
 * method keeps state, so every call returns the same value. The back-camera resolution is read
 * from the Feature.BURST_PANORAMA_RESOLUTION constant instead of a literal, and the front is null.
 * The flags that return true are touch AF, continuous AF, external memory, the AE/AWB lock, audio
 * focus handling and multi-instance.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class MotionPanoramaFeature implements ShootingModeFeature {    
    @Override
    public boolean isFaceDetectionSupported() {
        return false;
    }

    @Override
    public String getFixedBackCameraResolution() {
        // Returns whatever Feature.BURST_PANORAMA_RESOLUTION holds, so changing that constant
        // changes this mode's back-camera size with no edit here.
        return Feature.BURST_PANORAMA_RESOLUTION;
    }

    @Override
    public String getFixedFrontCameraResolution() {
        return null;
    }

    @Override
    public boolean isUsingThumbnailPictureCallback() { return false; }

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
     * The combined AE/AWB lock flag is true while the AWB-only lock just below is false, so
     * callers that read each flag get two different answers.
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

    /**
     * Audio focus handling is reported as true, and reverse portrait further down is false.
     */
    @Override
    public boolean isHandlingAudioFocus() {
        return true;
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
        return false;
    }
    
    @Override
    public boolean isMultiInstanceCameraSupported() { return true; }
}
