/*
 * Relays post-processor sequence-count changes to a registered callback.
 * onPostProcessorSequenceCountChanged captures the changed parameter, status and device in a
 * lambda and hands it to postIfAlive, so the callback target is called only when that task runs.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PostProcessorStatusCallback;

public class PostProcessorStatusCallbackForwarder extends CallbackForwarder<PostProcessorStatusCallback>
        implements PostProcessorStatusCallback {

    public PostProcessorStatusCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onPostProcessorSequenceCountChanged(int changedParameter, int status, CamDevice camDevice) {
        postIfAlive(() -> ((PostProcessorStatusCallback) callbackTarget)
                .onPostProcessorSequenceCountChanged(changedParameter, status, camDevice));
    }
}
