/*
 * Relays five multi-exposure capture events (started, captured, saved, discarded, stopped) to the
 * client, each by wrapping the client call in a lambda for the inherited postIfAlive. It reads no
 * capture results and holds no state. The two events that also carry an ISP stop timestamp pass it
 * through unchanged.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;

public class MultiExposurePictureCallbackForwarder extends CallbackForwarder<MultiExposurePictureCallback> implements MultiExposurePictureCallback {
    /**
     * Creates a forwarder for the given client, or returns null when there is no client.
     */
    public static MultiExposurePictureCallbackForwarder create(MultiExposurePictureCallback client, Handler handler) {
        if (client == null) {
            return null;
        }
        return new MultiExposurePictureCallbackForwarder(client, handler);
    }

    /**
     * Callers that skip create must pass a MultiExposurePictureCallback themselves, since every
     * event method casts callbackTarget to that type.
     */
    public MultiExposurePictureCallbackForwarder(Object client, Handler handler) {
        super(client, handler);
    }

    @Override
    public final void onMultiExposureCaptured(int requestCount, CamDevice camDevice) {
        // requestCount is forwarded as given; nothing here checks or counts it.
        postIfAlive(() -> ((MultiExposurePictureCallback) callbackTarget).onMultiExposureCaptured(requestCount, camDevice));
    }

    @Override
    public final void onMultiExposureSaved(int requestCount, Long ispStopTimestamp, CamDevice camDevice) {
        postIfAlive(() -> ((MultiExposurePictureCallback) callbackTarget).onMultiExposureSaved(requestCount, ispStopTimestamp, camDevice));
    }

    @Override
    public final void onMultiExposureDiscarded(int requestCount, Long ispStopTimestamp, CamDevice camDevice) {
        postIfAlive(() -> ((MultiExposurePictureCallback) callbackTarget).onMultiExposureDiscarded(requestCount, ispStopTimestamp, camDevice));
    }

    @Override
    public final void onMultiExposureStarted(int requestCount, CamDevice camDevice) {
        postIfAlive(() -> ((MultiExposurePictureCallback) callbackTarget).onMultiExposureStarted(requestCount, camDevice));
    }

    @Override
    public final void onMultiExposureStopped(int requestCount, CamDevice camDevice) {
        postIfAlive(() -> ((MultiExposurePictureCallback) callbackTarget).onMultiExposureStopped(requestCount, camDevice));
    }
}
