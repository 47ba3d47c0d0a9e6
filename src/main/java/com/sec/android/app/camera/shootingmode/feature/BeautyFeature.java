/*
 * Fixed capability answers for a shooting mode, where each method returns a literal, so the class
 * holds no state and every call gives the same result. It keeps face detection, continuous and
 * touch autofocus, zoom, one-hand zoom and external memory. It is the only feature class shown
 * that turns gesture control on. Effects, low-light detection, touch exposure and the advanced
 * zoom variants stay off.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class BeautyFeature implements ShootingModeFeature {
    @Override
    public boolean isLowLightDetectionSupported() {
        return false;
    }

    @Override
    public boolean isContinuousAFSupported() {
        return true;
    }

    /**
     * Effects are off unconditionally here, whereas ContinuousFeature and ContinuousLiteFeature
     * compute their answer from Feature.CAMERA_GPU_EFFECT.
     */
    @Override
    public boolean isEffectSupported() {
        return false;
    }

    /**
     * Both camera directions return null rather than a size string, so callers get no fixed
     * resolution answer from this mode.
     */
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
        return true;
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
        return true;
    }

    /**
     * This is the single true answer to isGestureControlSupported among the feature classes shown.
     * Every other class returns false.
     */
    @Override
    public boolean isGestureControlSupported() {
        return true;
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

    /**
     * Plain zoom and one-hand zoom are on above, but super-resolution zoom, seamless zoom and
     * object tracking all stay off.
     */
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
