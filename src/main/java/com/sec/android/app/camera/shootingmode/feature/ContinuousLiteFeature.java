/*
 * Capability answers that match ContinuousFeature method for method, except for the back-camera
 * resolution, which here depends on a static flag. Each method returns either a literal or a value
 * read from the static Feature class, so the class holds no state of its own. isEffectSupported
 * negates Feature.CAMERA_GPU_EFFECT, in the same way as in ContinuousFeature.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class ContinuousLiteFeature implements ShootingModeFeature {
    @Override
    public boolean isLowLightDetectionSupported() {
        return false;
    }

    @Override
    public boolean isContinuousAFSupported() {
        return true;
    }

    /**
     * This is the same negation as in ContinuousFeature: a true Feature.CAMERA_GPU_EFFECT makes
     * effects unsupported in this mode, and a false one makes them supported.
     */
    @Override
    public boolean isEffectSupported() {
        return !Feature.CAMERA_GPU_EFFECT;
    }

    @Override
    public String getFixedFrontCameraResolution() {
        return null;
    }

    /**
     * With Feature.CAMERA_FIXED_BURST_RESOLUTION true, the back camera reports
     * Feature.BURST_RESOLUTION. With it false, the answer is null, the same as in
     * ContinuousFeature. The front getter returns null either way, so only the back-camera answer
     * can be non-null.
     */
    @Override
    public String getFixedBackCameraResolution() {
        return Feature.CAMERA_FIXED_BURST_RESOLUTION ? Feature.BURST_RESOLUTION : null;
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

    /**
     * Plain zoom is on, but one-hand zoom, super-resolution zoom and seamless zoom below all
     * return false, as they do in ContinuousFeature.
     */
    @Override
    public boolean isZoomSupported() {
        return true;
    }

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
