/*
 * Relays picture-capture events to a wrapped STPictureCallback. The started, completed and error
 * events are each packaged as an STPictureTask built from this forwarder, the request id, the
 * device and a per-event integer. The timestamp, data and finish events are wrapped as lambdas,
 * and every path goes through postIfAlive.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;

public class STPictureCallbackForwarder extends CallbackForwarder<STPictureCallback> implements STPictureCallback {

    public STPictureCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onStPictureStarted(int requestId, CamDevice by) {
        // The trailing 0 is the only argument that differs from the completed (1) and error (2)
        // tasks.
        postIfAlive(new STPictureTask(this,
                requestId,
                by,
                0));
    }

    @Override
    public final void onStPictureCompleted(int requestId, CamDevice by) {
        postIfAlive(new STPictureTask(this,
                requestId,
                by,
                1));
    }

    @Override
    public final void onStPictureError(int requestId, CamDevice by) {
        postIfAlive(new STPictureTask(this,
                requestId,
                by,
                2));
    }

    @Override
    public final void onStPictureTimestamp(int requestId, Long timestamp, CamDevice by) {
        postIfAlive(() -> ((STPictureCallback) callbackTarget).onStPictureTimestamp(requestId, timestamp, by));
    }

    @Override
    public final void onStPictureData(ByteBuffer buffer, PictureDataInfo info, CamDevice by) {
        // The ByteBuffer is not copied, so the receiver sees its position and contents as they are
        // when the posted lambda runs.
        postIfAlive(() -> ((STPictureCallback) callbackTarget).onStPictureData(buffer, info, by));
    }

    @Override
    public final void onStPictureFinished(CamDevice by) {
        // Finish carries only the device.
        postIfAlive(() -> ((STPictureCallback) callbackTarget).onStPictureFinished(by));
    }
}
