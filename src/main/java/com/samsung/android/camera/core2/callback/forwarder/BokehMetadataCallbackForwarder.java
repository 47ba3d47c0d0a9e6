/*
 * Wraps a BokehMetadataCallback so that each bokeh metadata event is posted onto a given Android
 * Handler and reaches the wrapped listener on that handler's thread. The forwarder is itself a
 * BokehMetadataCallback, so a producer can hold it in place of the real listener. onBokehMetadata
 * only queues a task, and the private deliver method makes the actual call when the handler runs
 * it.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BokehMetadataCallback;

public class BokehMetadataCallbackForwarder extends CallbackForwarder<BokehMetadataCallback>
        implements BokehMetadataCallback {
    public BokehMetadataCallbackForwarder(BokehMetadataCallback callback,
                                          Handler handler) {
        super(callback, handler);
    }

    /**
     * Returns null for a null callback, so callers must check the result before use; the handler
     * is passed through without a check.
     */
    public static BokehMetadataCallbackForwarder create(BokehMetadataCallback callback,
                                                        Handler handler) {
        if (callback == null) {
            return null;
        }

        return new BokehMetadataCallbackForwarder(callback, handler);
    }

    @Override
    public void onBokehMetadata(Long metaFrameSequenceNumber,
                                byte[] metaFrame,
                                CamDevice camDevice) {
        // The Long and the byte array are captured by reference, not copied, so any change the
        // producer makes before the task runs shows up in what the listener receives.
        handler.post(() -> deliverBokehMetadata(metaFrameSequenceNumber, metaFrame, camDevice));
    }

    private void deliverBokehMetadata(Long metaFrameSequenceNumber,
                                      byte[] metaFrame,
                                      CamDevice camDevice) {
        ((BokehMetadataCallback) callbackTarget).onBokehMetadata(metaFrameSequenceNumber, metaFrame, camDevice);
    }
}
