/*
 * Answers one shooting mode's capability questions through ShootingModeFeature with constants
 * only, so results never change across calls or call order. It fixes the front camera's resolution
 * from Feature.WIDE_SELFIE_RESOLUTION and leaves the back null. Face detection, touch and
 * continuous AF, external memory, audio focus handling, gesture control and multi-instance return
 * true. The remaining booleans return false, including all zoom flags and reverse portrait.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class MotionWideSelfieFeature implements ShootingModeFeature {
    @Override
    public boolean isFaceDetectionSupported() {
        return true;
    }

    /**
     * Only the front getter below supplies a size here, so a caller asking for the back camera
     * gets null and must handle it.
     */
    @Override
    public String getFixedBackCameraResolution() {
        return null;
    }

    @Override
    public String getFixedFrontCameraResolution() {
        // The value comes from Feature.WIDE_SELFIE_RESOLUTION, so the size used for the front
        // camera follows that constant.
        return Feature.WIDE_SELFIE_RESOLUTION;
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
        return true;
    }

    /**
     * Gesture control returns true here, alongside audio focus handling just above.
     */
    @Override
    public boolean isGestureControlSupported() {
        return true;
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
