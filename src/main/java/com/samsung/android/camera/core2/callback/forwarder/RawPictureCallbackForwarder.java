/*
 * Relays raw image data to a registered callback. onRawImageData captures the buffer, its
 * PictureDataInfo and the device in a lambda for postIfAlive. Because the ByteBuffer is passed by
 * reference, the callback sees its position and contents as they are when the task runs.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;

public class RawPictureCallbackForwarder extends CallbackForwarder<RawPictureCallback>
        implements RawPictureCallback {

    public RawPictureCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onRawImageData(ByteBuffer buffer, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
        postIfAlive(() -> ((RawPictureCallback) callbackTarget).onRawImageData(buffer, pictureDataInfo, camDevice));
    }
}
