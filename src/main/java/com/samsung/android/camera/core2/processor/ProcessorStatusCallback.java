/*
 * Receives notices that post-processing ended or that its sequence count changed.
 */
package com.samsung.android.camera.core2.processor;

public interface ProcessorStatusCallback {
    void onPostProcessorEnded();

    void onPostProcessorSequenceCountChanged(int i, int i2);
}
