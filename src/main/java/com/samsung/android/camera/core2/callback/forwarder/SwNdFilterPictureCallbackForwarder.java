/*
 * Relays each SW ND filter picture callback by wrapping its arguments in a runnable and handing it
 * to the inherited post, with the callback and handler given to CallbackForwarder at construction.
 * The numbering differs from the astro forwarder. Picture data uses 0 for onPictureDataReady and 1
 * for onPictureTaken. Capture events use 0 for onCaptureAvailable and 1 for onShutter. One
 * runnable type serves both progress (0) and error (1), which is why onError's int is named
 * progress: it travels in the same slot.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SwNdFilterPictureCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;

public class SwNdFilterPictureCallbackForwarder extends CallbackForwarder<SwNdFilterPictureCallback> implements SwNdFilterPictureCallback {

    /**
     * Returns null for a null callback, so a caller can pass an optional callback straight
     * through; otherwise builds a forwarder around callback and callbackHandler.
     */
    public static SwNdFilterPictureCallbackForwarder wrap(SwNdFilterPictureCallback callback, Handler callbackHandler) {
        if (callback == null) {
            return null;
        }
        return new SwNdFilterPictureCallbackForwarder(callback, callbackHandler);
    }

    public SwNdFilterPictureCallbackForwarder(Object callback, Handler callbackHandler) {
        super(callback, callbackHandler);
    }

    @Override
    public final void onPictureDataReady(ByteBuffer data, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
        this.post(new SwPictureDataRunnable(this, data, pictureDataInfo, camDevice, 0));
    }

    @Override
    public final void onCaptureAvailable(int requestId, Long captureId, CamDevice camDevice) {
        this.post(new SwCaptureEventRunnable(this, requestId, captureId, camDevice, 0));
    }

    @Override
    public final void onError(int progress, CamDevice camDevice) {
        this.post(new SwErrorProgressRunnable(this, progress, camDevice, 1));
    }

    @Override
    public final void onPictureTaken(ByteBuffer data, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
        this.post(new SwPictureDataRunnable(this, data, pictureDataInfo, camDevice, 1));
    }

    @Override
    public final void onProgress(int progress, CamDevice camDevice) {
        this.post(new SwErrorProgressRunnable(this, progress, camDevice, 0));
    }

    @Override
    public final void onShutter(int requestId, Long captureId, CamDevice camDevice) {
        this.post(new SwCaptureEventRunnable(this, requestId, captureId, camDevice, 1));
    }
}
