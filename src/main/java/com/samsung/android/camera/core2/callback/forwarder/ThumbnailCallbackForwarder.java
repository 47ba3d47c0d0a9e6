/*
 * Relays draft and final thumbnails to the registered ThumbnailCallback, wrapping each call in a
 * ThumbnailTask that is handed to postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;

import java.nio.ByteBuffer;

public class ThumbnailCallbackForwarder extends CallbackForwarder<ThumbnailCallback>
        implements ThumbnailCallback {

    /**
     * Unlike the result-driven forwarders, this one takes no tag and extends CallbackForwarder
     * rather than ResultCallbackForwarder.
     */
    public ThumbnailCallbackForwarder(Object callbackTarget, Handler handler) {
        super(callbackTarget, handler);
    }

    @Override
    public final void onDraftThumbnailTaken(ByteBuffer image, DataInfo info, CamDevice camDevice) {
        // The trailing 0 marks the draft call in the task.
        postIfAlive(new ThumbnailTask(this, image, info, camDevice, 0));
    }

    @Override
    public final void onThumbnailTaken(ByteBuffer image, DataInfo info, CamDevice camDevice) {
        // Same task as onDraftThumbnailTaken; only the trailing code, 1 instead of 0, differs.
        postIfAlive(new ThumbnailTask(this, image, info, camDevice, 1));
    }

}
