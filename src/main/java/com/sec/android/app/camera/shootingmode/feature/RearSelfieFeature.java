/*
 * Reports constant capability answers for one shooting mode, with no fields, no constructor logic
 * and no dependence on call order. Compared with the selfie class alongside it, it keeps face
 * detection and the thumbnail picture callback. It turns off touch AF, touch AE and touch EV,
 * every zoom query, effects, gestures, the floating camera button and low-light detection.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class RearSelfieFeature implements ShootingModeFeature {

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

    @Override
    public boolean isFaceDetectionSupported() {
        return true;
    }

    /**
     * Touch AF returns false here, unlike the product search, recording, rich tone and selfie
     * classes, which all return true.
     */
    @Override
    public boolean isTouchAFSupported() {
        return false;
    }

    @Override
    public boolean isObjectTrackingSupported() {
        return false;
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
    public boolean isSeamlessZoomSupported() {
        return false;
    }

    /**
     * All four zoom queries in this class (seamless, basic, one-hand and super-resolution) return
     * false, so no zoom capability is reported.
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
    public boolean isSuperResolutionZoomSupported() {
        return false;
    }

    @Override
    public boolean isDivideAFAESupported() {
        return false;
    }

    @Override
    public boolean isExternalMemorySupported() {
        return true;
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return false;
    }

    @Override
    public boolean isEffectSupported() {
        return false;
    }

    @Override
    public boolean isNeedToLockAEAWB() {
        return false;
    }

    /**
     * With touch AF and divided AF/AE both false, continuous AF is the only focus-related query
     * this class answers with true.
     */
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
     * Returns true, matching the selfie class; the product search, recording and rich tone classes
     * return false here.
     */
    @Override
    public boolean isUsingThumbnailPictureCallback() {
        return true;
    }

    @Override
    public boolean isGestureControlSupported() {
        return false;
    }

    @Override
    public boolean isLowLightDetectionSupported() {
        return false;
    }
}
