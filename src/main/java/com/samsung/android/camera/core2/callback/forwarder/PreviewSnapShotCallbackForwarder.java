package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewSnapShotCallback;

import java.nio.ByteBuffer;

/**
 * Posts each snapshot result to the callback's handler; the base class holds the callback and handler.
 */
public class PreviewSnapShotCallbackForwarder extends CallbackForwarder<PreviewSnapShotCallback>
        implements PreviewSnapShotCallback {

    public PreviewSnapShotCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onError(CamDevice camDevice) {
        postIfAlive(() -> ((PreviewSnapShotCallback) callbackTarget).onError(camDevice));
    }

    @Override
    public final void onPreviewSnapShotTaken(ByteBuffer pictureData, Size size, CamDevice camDevice) {
        // The buffer is handed over by reference.
        postIfAlive(() -> ((PreviewSnapShotCallback) callbackTarget).onPreviewSnapShotTaken(pictureData, size, camDevice));
    }
}
