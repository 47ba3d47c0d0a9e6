/*
 * Returns constant capability answers for one shooting mode, without fields or setup. Among the
 * fixed-answer classes alongside it, it turns the most features on, including face detection,
 * touch AF, touch AE, touch EV, effects, the floating camera button, gesture control, low-light
 * detection and the thumbnail picture callback. Every zoom query returns false.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class SelfieFeature implements ShootingModeFeature {

    @Override
    public String getFixedBackCameraResolution() {
        return null;
    }

    @Override
    public String getFixedFrontCameraResolution() {
        return null;
    }

    @Override
    public boolean isMultiInstanceCameraSupported() {
        return true;
    }

    /**
     * Super-resolution zoom appears earlier here than in the other classes, but Java imposes no
     * order on implemented methods, so this placement changes no behaviour.
     */
    @Override
    public boolean isSuperResolutionZoomSupported() {
        return false;
    }

    @Override
    public boolean isFaceDetectionSupported() {
        return true;
    }

    @Override
    public boolean isTouchAFSupported() {
        return true;
    }

    @Override
    public boolean isObjectTrackingSupported() {
        return false;
    }

    @Override
    public boolean isTouchAESupported() {
        return true;
    }

    @Override
    public boolean isTouchEVSupported() {
        return true;
    }

    @Override
    public boolean isUsingCamcorderPreviewOnly() {
        return false;
    }

    @Override
    public boolean isSeamlessZoomSupported() {
        return false;
    }

    /**
     * Basic zoom is off, and the seamless, one-hand and super-resolution answers are false too, so
     * no zoom capability is reported.
     */
    @Override
    public boolean isZoomSupported() {
        return false;
    }

    @Override
    public boolean isOneHandZoomSupported() {
        return false;
    }

    @Override
    public boolean isReversePortraitSupported() {
        return true;
    }

    @Override
    public boolean isDivideAFAESupported() {
        return false;
    }

    @Override
    public boolean isExternalMemorySupported() {
        return true;
    }

    /**
     * This class is the only shown one returning true for the floating camera button, gesture
     * control and low-light detection; the other four classes return false for all three.
     */
    @Override
    public boolean isFloatingCameraButtonSupported() {
        return true;
    }

    @Override
    public boolean isEffectSupported() {
        return true;
    }

    @Override
    public boolean isNeedToLockAEAWB() {
        return false;
    }

    @Override
    public boolean isContinuousAFSupported() {
        return true;
    }

    @Override
    public boolean isNeedToLockAWB() {
        return false;
    }

    @Override
    public boolean isHandlingAudioFocus() {
        return false;
    }

    /**
     * Returns true, as the rear selfie class does; the product search, recording and rich tone
     * classes return false.
     */
    @Override
    public boolean isUsingThumbnailPictureCallback() {
        return true;
    }

    @Override
    public boolean isGestureControlSupported() {
        return true;
    }

    @Override
    public boolean isLowLightDetectionSupported() {
        return true;
    }
}
