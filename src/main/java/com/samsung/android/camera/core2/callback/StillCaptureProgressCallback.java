/*
 * Reports still capture progress from capture results as a boxed Integer, paired with the
 * timestamp of that result.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving still capture progress.
 */
public interface StillCaptureProgressCallback extends MakerCallback {
    void onStillCaptureProgress(Long timestamp, Integer progress,
                                CamDevice camDevice);
}
