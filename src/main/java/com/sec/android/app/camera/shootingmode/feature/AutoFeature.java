/*
 * Constant capability answers for a shooting mode, where every method returns a literal, so
 * results never vary between calls and no state is kept. It enables the widest set among the
 * feature classes shown, including effects, face detection, every touch control, external memory
 * and each zoom variant. Only gesture control, the two lock requests, audio-focus handling, split
 * AF/AE and camcorder-only preview are off.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class AutoFeature implements ShootingModeFeature {
    @Override
    public boolean isLowLightDetectionSupported() {
        return true;
    }

    @Override
    public boolean isContinuousAFSupported() {
        return true;
    }

    @Override
    public boolean isEffectSupported() {
        return true;
    }

    /**
     * Both resolution getters return null instead of a size string, unlike the 640x480 in
     * AnimatedGifFeature, so any caller of these getters has to accept a null answer.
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

    /**
     * Touch AE and touch EV both answer true here, yet isDivideAFAESupported returns false. The
     * answers are independent constants, and none is derived from another.
     */
    @Override
    public boolean isTouchAESupported() {
        return true;
    }

    @Override
    public boolean isMultiInstanceCameraSupported() {
        return true;
    }

    @Override
    public boolean isTouchEVSupported() {
        return true;
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return true;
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
        return true;
    }

    @Override
    public boolean isOneHandZoomSupported() {
        return true;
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

    /**
     * Super-resolution, seamless zoom and object tracking all return true, matching the plain zoom
     * and one-hand zoom answers above.
     */
    @Override
    public boolean isSuperResolutionZoomSupported() {
        return true;
    }

    @Override
    public boolean isObjectTrackingSupported() {
        return true;
    }

    @Override
    public boolean isSeamlessZoomSupported() {
        return true;
    }
}
