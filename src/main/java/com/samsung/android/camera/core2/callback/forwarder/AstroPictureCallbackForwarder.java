/*
 * Relays each astro picture callback by wrapping its arguments in a runnable and handing it to the
 * inherited post, with the callback and handler given to CallbackForwarder at construction. Calls
 * that carry the same payload share one runnable type, and the trailing number tells them apart.
 * Picture data uses 0 for onPictureTaken, 1 for onPictureDataReady and 2 for onPictureDataFinal.
 * Capture events use 0 for onCaptureAvailable and 1 for onShutter.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AstroPictureCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;

public class AstroPictureCallbackForwarder extends CallbackForwarder<AstroPictureCallback> implements AstroPictureCallback {
    /**
     * @return a new instance of {@link AstroPictureCallbackForwarder} if cb is not null; otherwise, null
     */
    public static AstroPictureCallbackForwarder wrap(AstroPictureCallback cb, Handler handler) {
        if (cb == null) {
            return null;
        }
        return new AstroPictureCallbackForwarder(cb, handler);
    }

    /**
     * Accepts any object as the callback; wrap is the typed entry point, and it returns null
     * instead of building a forwarder around a null callback.
     */
    public AstroPictureCallbackForwarder(Object cb, Handler handler) {
        super(cb, handler);
    }

    @Override
    public final void onPictureDataReady(ByteBuffer byteBuffer, PictureDataInfo dataInfo, CamDevice camDevice) {
        post(new PictureDataRunnable(this, byteBuffer, dataInfo, camDevice, 1));
    }

    @Override
    public final void onPictureDataFinal(ByteBuffer byteBuffer, PictureDataInfo dataInfo, CamDevice camDevice) {
        post(new PictureDataRunnable(this, byteBuffer, dataInfo, camDevice, 2));
    }

    @Override
    public final void onCaptureAvailable(int requestId, Long mediaId, CamDevice camDevice) {
        post(new CaptureEventRunnable(this, requestId, mediaId, camDevice, 0));
    }

    /**
     * Error and progress each have their own runnable type, so both pass 0 as their number.
     */
    @Override
    public final void onError(int reason, CamDevice camDevice) {
        post(new ErrorRunnable(this, reason, camDevice, 0));
    }

    @Override
    public final void onPictureTaken(ByteBuffer byteBuffer, PictureDataInfo dataInfo, CamDevice camDevice) {
        post(new PictureDataRunnable(this, byteBuffer, dataInfo, camDevice, 0));
    }

    @Override
    public final void onProgress(int progress, CamDevice camDevice) {
        post(new ProgressRunnable(this, progress, camDevice, 0));
    }

    @Override
    public final void onShutter(int requestId, Long mediaId, CamDevice camDevice) {
        post(new CaptureEventRunnable(this, requestId, mediaId, camDevice, 1));
    }
}
