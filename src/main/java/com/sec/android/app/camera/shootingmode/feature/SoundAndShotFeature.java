/*
 * Answers a shooting mode's capability queries with constant results and keeps no fields, so any
 * call gives the same value at any time. It turns on touch AF, face detection, plain and one-hand
 * zoom, object tracking, continuous AF, external memory and audio focus handling. Seamless zoom,
 * super-resolution zoom, touch AE and touch EV stay off.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class SoundAndShotFeature implements ShootingModeFeature {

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
        return true;
    }

    @Override
    public boolean isUsingThumbnailPictureCallback() {
        return false;
    }

    /**
     * Plain zoom is on, but the seamless and super-resolution variants checked next are both off.
     */
    @Override
    public boolean isZoomSupported() {
        return true;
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
     * Returns null for both camera sizes instead of a width-by-height string, so this mode names
     * no fixed capture resolution of its own.
     */
    @Override
    public String getFixedBackCameraResolution() {
        return null;
    }

    @Override
    public String getFixedFrontCameraResolution() {
        return null;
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
        return true;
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
        return true;
    }

    @Override
    public boolean isContinuousAFSupported() {
        return true;
    }

    /**
     * Neither the combined AE and AWB lock nor the AWB-only lock is requested here.
     */
    @Override
    public boolean isNeedToLockAEAWB() {
        return false;
    }

    @Override
    public boolean isNeedToLockAWB() {
        return false;
    }

    @Override
    public boolean isOneHandZoomSupported() {
        return true;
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
