/*
 * Passes a frame number and per-frame durations as a boxed Integer array, whose elements can be
 * null.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface DynamicShotCaptureDurationCallback extends MakerCallback {

    void onDynamicShotCaptureDuration(Long captureResultFrameNumber, Integer[] durationOfFrames,
        CamDevice cameraDevice);
}
