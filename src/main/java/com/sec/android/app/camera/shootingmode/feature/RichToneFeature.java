/*
 * Returns constant capability answers for one shooting mode and keeps no state, so results never
 * change between calls. It matches the product search class on every query except two: one-hand
 * zoom and AWB locking return true here.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class RichToneFeature implements ShootingModeFeature {

    /**
     * Both resolution getters return null rather than a resolution string, as in the product
     * search class.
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
    public boolean isMultiInstanceCameraSupported() {
        return true;
    }

    @Override
    public boolean isFaceDetectionSupported() {
        return false;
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

    @Override
    public boolean isZoomSupported() {
        return true;
    }

    /**
     * One-hand zoom returns true together with basic zoom, while the seamless and super-resolution
     * zoom queries remain false.
     */
    @Override
    public boolean isOneHandZoomSupported() {
        return true;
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
     * Continuous AF and touch AF are both on, the same pairing the product search class reports.
     */
    @Override
    public boolean isContinuousAFSupported() {
        return true;
    }

    /**
     * AWB lock returns true while the combined AE/AWB lock above returns false, so a caller asking
     * both gets different answers. Among the shown classes, this is the only one that asks for AWB
     * locking.
     */
    @Override
    public boolean isNeedToLockAWB() {
        return true;
    }

    @Override
    public boolean isHandlingAudioFocus() {
        return false;
    }

    @Override
    public boolean isUsingThumbnailPictureCallback() {
        return false;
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
