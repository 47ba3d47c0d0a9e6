/*
 * Forwards animated-GIF burst capture events to the target on its handler thread. Start, progress,
 * completion and error each post an AgifEventTask carrying one int. The result file and size go
 * through a lambda, and no state is kept between calls.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AgifEventCallback;

import java.io.File;

public class AgifEventCallbackForwarder extends CallbackForwarder<AgifEventCallback> implements AgifEventCallback {

    /**
     * The target is stored as a plain Object and is cast back to AgifEventCallback only when a
     * posted task runs.
     */
    public AgifEventCallbackForwarder(Object callbackTarget, Handler handler) {
        super(callbackTarget, handler);
    }

    @Override
    public final void onAgifBurstPictureStarted(int count, CamDevice camDevice) {
        postIfAlive(new AgifEventTask(this, count, camDevice, 0));
    }

    @Override
    public final void onAgifBurstPictureCompleted(int count, CamDevice camDevice) {
        postIfAlive(new AgifEventTask(this, count, camDevice, 2));
    }

    @Override
    public final void onProgress(int progress, CamDevice camDevice) {
        // Start, progress, completion and error share AgifEventTask and differ only in the
        // trailing int (0, 1, 2, 3). Keep each value paired with its method.
        postIfAlive(new AgifEventTask(this, progress, camDevice, 1));
    }

    @Override
    public final void onError(int error, CamDevice camDevice) {
        postIfAlive(new AgifEventTask(this, error, camDevice, 3));
    }

    @Override
    public final void onCaptureResult(File resultFile, Size resultSize, CamDevice camDevice) {
        // The cast runs on the handler thread, so a target that does not implement
        // AgifEventCallback fails there rather than at construction.
        postIfAlive(() -> ((AgifEventCallback) callbackTarget).onCaptureResult(resultFile, resultSize, camDevice));
    }
}
