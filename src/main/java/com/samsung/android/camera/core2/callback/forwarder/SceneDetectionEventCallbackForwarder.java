/*
 * Forwards scene-detection events to a wrapped SceneDetectionEventCallback by posting each call
 * through postIfAlive. The color array is passed along without a copy, so changes made to it
 * before the post runs are visible to the receiver.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SceneDetectionEventCallback;

public class SceneDetectionEventCallbackForwarder
        extends CallbackForwarder<SceneDetectionEventCallback>
        implements SceneDetectionEventCallback {

    public SceneDetectionEventCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onSceneDetected(int time, long[] color, CamDevice camDevice) {
        postIfAlive(() -> ((SceneDetectionEventCallback) callbackTarget).onSceneDetected(time, color, camDevice));
    }

}
