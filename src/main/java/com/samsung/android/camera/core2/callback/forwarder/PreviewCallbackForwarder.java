/*
 * Relays preview frames to a wrapped PreviewCallback on a given Handler's thread. onPreviewFrame
 * posts a lambda, and deliverPreviewFrame makes the call when the handler runs it.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;

import java.nio.ByteBuffer;

public class PreviewCallbackForwarder extends CallbackForwarder<PreviewCallback>
        implements PreviewCallback {
    public PreviewCallbackForwarder(PreviewCallback callback,
                                    Handler handler) {
        super(callback, handler);
    }

    /**
     * Returns null for a null callback instead of a forwarder; the handler is not checked.
     */
    public static PreviewCallbackForwarder create(PreviewCallback callback,
                                                  Handler handler) {
        if (callback == null) {
            return null;
        }

        return new PreviewCallbackForwarder(callback, handler);
    }

    @Override
    public void onPreviewFrame(ByteBuffer bb, DataInfo info, CamDevice camDevice) {
        // The ByteBuffer and DataInfo are the same objects the producer passed in, and the
        // forwarder keeps them alive until the queued task has run.
        handler.post(() -> deliverPreviewFrame(bb, info, camDevice));
    }

    private void deliverPreviewFrame(ByteBuffer bb,
                                     DataInfo info,
                                     CamDevice camDevice) {
        callback.onPreviewFrame(bb, info, camDevice);
    }
}
