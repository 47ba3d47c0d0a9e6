/*
 * Answers a shooting mode's capability queries with fixed values. Every method returns a literal
 * or a constant, and the class holds no fields, so the answers never change between calls and the
 * calls can come in any order. Compared with the other two mode classes here, it turns off zoom of
 * every kind, face detection and object tracking. It is also the only one of the three that gives
 * fixed capture sizes.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class ShotAndMoreFeature implements ShootingModeFeature {

    @Override
    public boolean isEffectSupported() {
        return false;
    }

    @Override
    public boolean isDivideAFAESupported() {
        return false;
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
    public boolean isFaceDetectionSupported() {
        return false;
    }

    @Override
    public boolean isUsingThumbnailPictureCallback() {
        return false;
    }

    @Override
    public boolean isZoomSupported() {
        return false;
    }

    @Override
    public boolean isSeamlessZoomSupported() {
        return false;
    }

    @Override
    public boolean isSuperResolutionZoomSupported() {
        return false;
    }

    /**
     * The back size comes from a shared Feature constant rather than a literal, so it follows that
     * constant, while the front size below is a plain width-by-height string.
     */
    @Override
    public String getFixedBackCameraResolution() {
        return Feature.SHOT_AND_MORE_BACK_RESOLUTION;
    }

    @Override
    public String getFixedFrontCameraResolution() {
        return "1920x1080";
    }

    @Override
    public boolean isGestureControlSupported() {
        return false;
    }

    @Override
    public boolean isReversePortraitSupported() {
        return true;
    }

    @Override
    public boolean isMultiInstanceCameraSupported() {
        return true;
    }

    @Override
    public boolean isObjectTrackingSupported() {
        return false;
    }

    @Override
    public boolean isUsingCamcorderPreviewOnly() {
        return false;
    }

    @Override
    public boolean isLowLightDetectionSupported() {
        return false;
    }

    @Override
    public boolean isHandlingAudioFocus() {
        return true;
    }

    @Override
    public boolean isExternalMemorySupported() {
        return false;
    }

    @Override
    public boolean isContinuousAFSupported() {
        return false;
    }

    /**
     * Asks for the combined AE and AWB lock, while the AWB-only lock below stays false.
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
    public boolean isOneHandZoomSupported() {
        return false;
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return false;
    }

    @Override
    public boolean isTouchEVSupported() {
        return false;
    }
}
