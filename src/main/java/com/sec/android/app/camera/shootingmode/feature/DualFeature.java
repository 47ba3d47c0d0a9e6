/*
 * Answers a fixed set of capability questions for one shooting mode through ShootingModeFeature:
 * each of its 25 methods returns a literal, with no fields behind them, so every call gives the
 * same answer in any order. Neither camera gets a fixed resolution. The true flags are touch AF,
 * continuous AF, external memory, zoom, one-hand zoom and reverse portrait, and every other
 * boolean is false.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class DualFeature implements ShootingModeFeature {
    @Override
    public boolean isFaceDetectionSupported() {
        return false;
    }

    /**
     * Returns null rather than a size string, as does the front-camera getter below, so a caller
     * must check for null before parsing either result.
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
    public boolean isUsingThumbnailPictureCallback() { return false; }

    @Override
    public boolean isUsingCamcorderPreviewOnly() { return false; }

    @Override
    public boolean isExternalMemorySupported() {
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
    public boolean isContinuousAFSupported() {
        return true;
    }

    @Override
    public boolean isNeedToLockAEAWB() {
        return false;
    }

    @Override
    public boolean isNeedToLockAWB() {
        return false;
    }

    @Override
    public boolean isLowLightDetectionSupported() { return false; }

    @Override
    public boolean isDivideAFAESupported() { return false; }

    /**
     * Basic zoom and the one-hand zoom flag further down are on, while the super-resolution and
     * seamless zoom flags just below stay false.
     */
    @Override
    public boolean isZoomSupported() {
        return true;
    }

    @Override
    public boolean isSuperResolutionZoomSupported() {
        return false;
    }

    @Override
    public boolean isSeamlessZoomSupported() {
        return false;
    }

    @Override
    public boolean isHandlingAudioFocus() {
        return false;
    }

    @Override
    public boolean isGestureControlSupported() {
        return false;
    }

    @Override
    public boolean isObjectTrackingSupported() {
        return false;
    }

    @Override
    public boolean isOneHandZoomSupported() { return true; }

    @Override
    public boolean isEffectSupported() {
        return false;
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return false;
    }

    @Override
    public boolean isReversePortraitSupported() {
        return true;
    }
    
    /**
     * Returns false, while FastMotionFeature, HyperMotionFeature, MirrorSelfieFeature,
     * MotionPanoramaFeature, MotionWideSelfieFeature, NightSceneFeature and NightSingleFeature
     * each return true for this flag.
     */
    @Override
    public boolean isMultiInstanceCameraSupported() { return false; }
}
