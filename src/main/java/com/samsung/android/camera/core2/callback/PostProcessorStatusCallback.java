package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving post-processor status.
 */
public interface PostProcessorStatusCallback extends MakerCallback {
    /**
     * Reports the post processor's sequence counts: those being processed and those pending.
     */
    void onPostProcessorSequenceCountChanged(int postProcessingCount, int postProcessedCount, CamDevice camDevice);
}
