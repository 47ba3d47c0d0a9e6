package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving post-processor status.
 */
public interface PostProcessorStatusCallback extends MakerCallback {
    /**
     * Reports a status change for the post-processing job with the given id.
     */
    void onStatusChanged(int id, int status, CamDevice camDevice);
}
