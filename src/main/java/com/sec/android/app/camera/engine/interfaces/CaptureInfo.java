/*
 * Describes one capture request: its type, location, orientation, timing, format, light and
 * brightness values and feature flags. updatePreCaptureCondition is the only setter and pairs with
 * getPreCaptureCondition.
 */
package com.sec.android.app.camera.engine.interfaces;

import android.location.Location;

import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.sec.android.app.camera.interfaces.CameraContext;

public interface CaptureInfo {
    /**
     * These are the three kinds of picture taking: a single shot, and two processing variants,
     * instant and post.
     */
    enum TakePictureType {
        SINGLE,
        PROCESSING_INSTANT,
        PROCESSING_POST
    }

    void dump();
    CaptureManager.CaptureType getCaptureType();
    Location getLocation();
    int getOrientation();
    int getEstimatedCaptureDuration();
    long getTakePictureTime();
    int getPendingPictureSequenceCount();
    CameraContext.InputType getInputType();
    TakePictureType getTakePictureType();
    int getPictureFormat();
    boolean isBriteLioEnabled();
    boolean isHighMagnificationZoom();
    InternalEngine.ScreenFlashType getScreenFlashType();
    boolean isAdvancedZeroShutterLagEnabled();
    boolean isHighResolution();
    boolean getPreCaptureCondition();
    /**
     * This overwrites the value that getPreCaptureCondition returns.
     */
    void updatePreCaptureCondition(boolean condition);
    int getLightCondition();
    boolean isMotionPhotoEnabled();
    int getBrightnessValue();
    DynamicShotInfo getDynamicShotInfo();
}
