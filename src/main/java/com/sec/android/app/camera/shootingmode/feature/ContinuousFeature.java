/*
 * Capability answers for a shooting mode. Every method returns a literal except isEffectSupported,
 * which negates the static flag Feature.CAMERA_GPU_EFFECT, so the class keeps no state and its
 * answers depend only on that flag. Continuous and touch autofocus, zoom, reverse portrait and the
 * thumbnail picture callback are on. Face detection, touch exposure, external memory and the
 * advanced zoom variants are off, and both resolution getters return null.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class ContinuousFeature implements ShootingModeFeature {
    @Override
    public boolean isLowLightDetectionSupported() {
        return false;
    }

    @Override
    public boolean isContinuousAFSupported() {
        return true;
    }

    /**
     * Effects are supported exactly when the flag is false. With Feature.CAMERA_GPU_EFFECT true
     * this returns false, and with it false this returns true.
     */
    @Override
    public boolean isEffectSupported() {
        return !Feature.CAMERA_GPU_EFFECT;
    }

    @Override
    public String getFixedFrontCameraResolution() {
        return null;
    }

    @Override
    public String getFixedBackCameraResolution() {
        return null;
    }

    @Override
    public boolean isFaceDetectionSupported() {
        return false;
    }

    @Override
    public boolean isReversePortraitSupported() {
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

    @Override
    public boolean isZoomSupported() {
        return true;
    }

    /**
     * External memory is off here, although AutoFeature, BeautyFeature and BurstPanoramaFeature
     * all answer true.
     */
    @Override
    public boolean isExternalMemorySupported() {
        return false;
    }

    @Override
    public boolean isUsingCamcorderPreviewOnly() {
        return false;
    }

    @Override
    public boolean isUsingThumbnailPictureCallback() {
        return true;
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

    @Override
    public boolean isNeedToLockAEAWB() {
        return false;
    }

    @Override
    public boolean isHandlingAudioFocus() {
        return false;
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
