/*
 * Capability answers for a shooting mode. All methods but one return literals, and the back-camera
 * resolution is read from the static Feature.BURST_PANORAMA_RESOLUTION, so the class holds no
 * state of its own. It is the only feature class shown that turns off both zoom and reverse
 * portrait. It is also the only one that answers true to isNeedToLockAEAWB and
 * isHandlingAudioFocus, and its front-camera resolution is left null.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class BurstPanoramaFeature implements ShootingModeFeature {
    @Override
    public boolean isLowLightDetectionSupported() {
        return false;
    }

    @Override
    public boolean isContinuousAFSupported() {
        return true;
    }

    @Override
    public boolean isEffectSupported() {
        return false;
    }

    @Override
    public String getFixedFrontCameraResolution() {
        return null;
    }

    /**
     * The back size comes from a shared Feature constant rather than a literal, so any change to
     * that constant also changes this mode's answer.
     */
    @Override
    public String getFixedBackCameraResolution() {
        return Feature.BURST_PANORAMA_RESOLUTION;
    }

    @Override
    public boolean isFaceDetectionSupported() {
        return false;
    }

    @Override
    public boolean isReversePortraitSupported() {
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
     * Zoom returns false here. The one-hand, super-resolution and seamless zoom queries below are
     * also false, so no zoom variant is enabled in this mode.
     */
    @Override
    public boolean isZoomSupported() {
        return false;
    }

    @Override
    public boolean isExternalMemorySupported() {
        return true;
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

    /**
     * The combined AE/AWB lock answers true while isNeedToLockAWB alone stays false. The two are
     * separate constants, so changing one does not change the other.
     */
    @Override
    public boolean isNeedToLockAEAWB() {
        return true;
    }

    @Override
    public boolean isHandlingAudioFocus() {
        return true;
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
