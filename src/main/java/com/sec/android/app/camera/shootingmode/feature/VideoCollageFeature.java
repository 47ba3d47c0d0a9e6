/*
 * Answers a shooting mode's capability queries with constant results and no fields, so each answer
 * is the same on every call. Of the three mode classes here, it alone reports effect support and
 * super-resolution zoom, and it alone leaves audio focus handling off.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class VideoCollageFeature implements ShootingModeFeature {

    @Override
    public boolean isEffectSupported() {
        return true;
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

    @Override
    public boolean isZoomSupported() {
        return true;
    }

    @Override
    public boolean isSeamlessZoomSupported() {
        return false;
    }

    /**
     * Super-resolution zoom is on while seamless zoom above is off, so zoom support here is not
     * all-or-nothing.
     */
    @Override
    public boolean isSuperResolutionZoomSupported() {
        return true;
    }

    /**
     * Both fixed sizes are null, so no width-by-height string is forced for either camera.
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

    /**
     * Object tracking stays off even though face detection and continuous AF are on.
     */
    @Override
    public boolean isObjectTrackingSupported() {
        return false;
    }

    @Override
    public boolean isUsingCamcorderPreviewOnly() {
        return false;
    }

    @Override
    public boolean isLowLightDetectionSupported() {
        return false;
    }

    /**
     * Returns false, making this the one mode here that does not report handling audio focus
     * itself.
     */
    @Override
    public boolean isHandlingAudioFocus() {
        return false;
    }

    @Override
    public boolean isExternalMemorySupported() {
        return true;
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
