/*
 * Relays software face detection results to a wrapped SwFaceDetectionEventCallback. The single
 * event method captures the face array and the device in a lambda and hands it to postIfAlive,
 * with no filtering, caching or comparison against earlier results.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.params.Face;
import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;

public class SwFaceDetectionEventCallbackForwarder
        extends CallbackForwarder<SwFaceDetectionEventCallback>
        implements SwFaceDetectionEventCallback {

    public SwFaceDetectionEventCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onSwFacesDetected(Face[] faces, CamDevice camDevice) {
        // Faces are posted as-is, null included.
        postIfAlive(() -> ((SwFaceDetectionEventCallback) callbackTarget).onSwFacesDetected(faces, camDevice));
    }

}
