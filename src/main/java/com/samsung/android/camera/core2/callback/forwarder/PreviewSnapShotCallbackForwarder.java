package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.callback.PreviewSnapShotCallback;

/**
 * Adds no behaviour of its own; the base class holds the callback and handler.
 */
public class PreviewSnapShotCallbackForwarder extends CallbackForwarder<PreviewSnapShotCallback>
        implements PreviewSnapShotCallback {

    public PreviewSnapShotCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }
}
