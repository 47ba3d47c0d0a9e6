/*
 * Answers capability queries for recording by mixing fixed values with answers forwarded to a
 * feature object passed to the constructor and kept for the object's lifetime. Five queries are
 * forwarded on every call: multi-instance, object tracking, camcorder-preview-only, external
 * memory and effect, so their results track whatever that wrapped object reports. Face detection
 * comes from a static flag. Every other query returns a constant.
 */
package com.sec.android.app.camera.shootingmode.feature;

import android.util.Log;

import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;

public class RecordingFeature implements ShootingModeFeature {
    private static final String TAG = "RecordingFeature";

    /**
     * Wrapped object read by the forwarding methods; it is assigned only in the constructor and
     * never reassigned afterwards.
     */
    private ShootingModeFeature mPreviousShootingModeFeature = null;

    public RecordingFeature(final ShootingModeFeature previousShootingModeFeature) {
        // A null argument is only logged and is still stored, so the forwarding methods need a
        // non-null object to be passed here.
        if (previousShootingModeFeature == null) {
            Log.e(TAG, "Error - previousShootingModeFeature is null");
        }
        mPreviousShootingModeFeature = previousShootingModeFeature;
    }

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
        // Forwarded rather than fixed, so multi-instance support during recording matches whatever
        // the wrapped object reports at call time.
        return mPreviousShootingModeFeature.isMultiInstanceCameraSupported();
    }

    @Override
    public boolean isFaceDetectionSupported() {
        // Read from a static flag in Feature rather than from the wrapped object, so this answer
        // does not depend on the constructor argument.
        return Feature.SUPPORT_FACEDETECTION_DURING_RECORDING;
    }

    @Override
    public boolean isTouchAFSupported() {
        return true;
    }

    @Override
    public boolean isObjectTrackingSupported() {
        return mPreviousShootingModeFeature.isObjectTrackingSupported();
    }

    @Override
    public boolean isTouchAESupported() {
        // Touch AE and touch EV both return true, as in the selfie class, whereas the product
        // search, rear selfie and rich tone classes return false for both.
        return true;
    }

    @Override
    public boolean isTouchEVSupported() {
        return true;
    }

    @Override
    public boolean isUsingCamcorderPreviewOnly() {
        return mPreviousShootingModeFeature.isUsingCamcorderPreviewOnly();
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
     * One-hand zoom returns true alongside basic zoom, while seamless and super-resolution zoom
     * stay false.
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
        return mPreviousShootingModeFeature.isExternalMemorySupported();
    }

    @Override
    public boolean isFloatingCameraButtonSupported() {
        return false;
    }

    /**
     * Effect support is forwarded, so the answer follows the wrapped object. For example, it
     * returns true when wrapping a SelfieFeature and false when wrapping a RichToneFeature.
     */
    @Override
    public boolean isEffectSupported() {
        return mPreviousShootingModeFeature.isEffectSupported();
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
