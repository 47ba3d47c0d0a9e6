/*
 * Gives constant answers to the ShootingModeFeature capability queries, with no state, so results
 * never change between calls. Only the front camera has a fixed size here, taken from
 * Feature.WIDE_SELFIE_RESOLUTION, while the back camera gets null. Gesture control, touch AF,
 * continuous AF, face detection and external memory are reported as supported. Zoom, effects,
 * object tracking and both AE/AWB locks are off.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class WideSelfieLiteFeature implements ShootingModeFeature {

    @Override
    public boolean isFaceDetectionSupported() {
        return true;
    }

    /**
     * Returns null rather than a size string, so any caller that parses the result has to handle
     * null for the back camera.
     */
    @Override
    public String getFixedBackCameraResolution() {
        return null;
    }

    /**
     * The size comes from Feature.WIDE_SELFIE_RESOLUTION, so the front resolution for this mode is
     * set there and not in this class.
     */
    @Override
    public String getFixedFrontCameraResolution() {
        return Feature.WIDE_SELFIE_RESOLUTION;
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
    public boolean isDivideAFAESupported() {
        return false;
    }

    /**
     * Gesture control answers true here, while touch AE and touch EV below stay false.
     */
    @Override
    public boolean isGestureControlSupported() {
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
    public boolean isOneHandZoomSupported() {
        return false;
    }

    @Override
    public boolean isEffectSupported() {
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
