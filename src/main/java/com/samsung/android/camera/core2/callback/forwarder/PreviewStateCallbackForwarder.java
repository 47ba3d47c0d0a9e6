/*
 * Relays preview start, error and stop events to a registered callback by handing one task per
 * event to postIfAlive. Start and error share PreviewStateTask with the result code and are told
 * apart by 1 for started and 0 for error. Stop uses a lambda that calls onPreviewStopped on the
 * target.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;

public class PreviewStateCallbackForwarder extends CallbackForwarder<PreviewStateCallback>
        implements PreviewStateCallback {

    public PreviewStateCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onPreviewStarted(int resultCode, CamDevice camDevice) {
        postIfAlive(new PreviewStateTask(this, resultCode, camDevice, 1));
    }

    @Override
    public final void onPreviewError(int resultCode, CamDevice camDevice) {
        postIfAlive(new PreviewStateTask(this, resultCode, camDevice, 0));
    }

    @Override
    public final void onPreviewStopped(int resultCode, CamDevice camDevice) {
        postIfAlive(() -> ((PreviewStateCallback) callbackTarget).onPreviewStopped(resultCode, camDevice));
    }
}
