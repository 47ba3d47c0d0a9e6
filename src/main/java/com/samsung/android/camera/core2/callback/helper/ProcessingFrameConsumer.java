/*
 * Holds two ints and a device and, given a callback object, passes them in the same order to
 * either a PictureCallback or a PostProcessorStatusCallback, depending on mode.
 */
package com.samsung.android.camera.core2.callback.helper;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;

import java.util.function.Consumer;

public final class ProcessingFrameConsumer implements Consumer {
    // 0: processing frame collected, otherwise: post processor sequence count changed
    public final int mode;
    public final int frameIndex;
    public final int count;
    public final CamDevice device;

    public ProcessingFrameConsumer(int frameIndex, int count, CamDevice device, int mode) {
        this.mode = mode;
        this.frameIndex = frameIndex;
        this.count = count;
        this.device = device;
    }

    @Override
    public void accept(Object callback) {
        // Only mode 0 casts to PictureCallback and every other value casts to
        // PostProcessorStatusCallback, so the argument must match or a ClassCastException is
        // raised.
        if (this.mode == 0) {
            ((PictureCallback) callback).onProcessingFrameCollected(this.frameIndex, this.count, this.device);
        } else {
            ((PostProcessorStatusCallback) callback).onPostProcessorSequenceCountChanged(this.frameIndex, this.count, this.device);
        }
    }
}
