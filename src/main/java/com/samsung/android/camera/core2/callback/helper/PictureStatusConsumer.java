/*
 * Adapts one status event to a Consumer so that a caller can pass it to Optional.ifPresent and
 * reach the callback only when one exists. The sequence id, status and device are fixed at
 * construction and passed through unchanged. kind picks which interface the argument is cast to,
 * and an argument of the wrong type fails with ClassCastException.
 */
package com.samsung.android.camera.core2.callback.helper;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;

import java.util.function.Consumer;

/**
 * Kind 0 casts the argument to PictureCallback and calls onCaptureResult. Any other kind casts it
 * to PostProcessorStatusCallback and calls onPostProcessorSequenceCountChanged.
 */
public final class PictureStatusConsumer implements Consumer {
    public final int kind;
    public final int sequenceId;
    public final int status;
    public final CamDevice camDevice;
    public PictureStatusConsumer(int sequenceId, int status, CamDevice camDevice, int kind) {
        this.kind = kind;
        this.sequenceId = sequenceId;
        this.status = status;
        this.camDevice = camDevice;
    }
    @Override
    public final void accept(Object postProcessorStatusCallback) {
        // Kind 0 goes to PictureCallback.onProcessingFrameCollected, and every other value,
        // negative ones included, takes the default branch.
        switch(kind) {
            case 0:
                ((PictureCallback) postProcessorStatusCallback).onProcessingFrameCollected(sequenceId, status,camDevice);
                break;
            default:
                ((PostProcessorStatusCallback) postProcessorStatusCallback).onPostProcessorSequenceCountChanged(sequenceId, status,camDevice);
        }
    }
}
