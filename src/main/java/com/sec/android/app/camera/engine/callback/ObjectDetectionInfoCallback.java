/*
 * Turns object-detection metering updates from the camera core into one preview-space rectangle
 * plus a detected flag for listeners. enable sets or clears this object as the MakerHolder's
 * object detection callback. onObjectDetectionInfoChanged filters and logs each update, then
 * queues a job through notifyEventToUiThread. That job maps the first metering rect from sensor
 * coordinates into the preview layout rect, using the crop region and the active array size.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.Arrays;

public class ObjectDetectionInfoCallback extends BaseCallback<CallbackManager.ObjectDetectionInfoListener>
        implements com.samsung.android.camera.core2.callback.ObjectDetectionInfoCallback {
    private static final String TAG = "ObjectDetectionInfoCallback";

    private final CameraContext mCameraContext;

    public ObjectDetectionInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
        mCameraContext = engine.getCameraContext();
    }

    @Override
    public void enable(boolean isEnabled) {
        mMakerHolder.setObjectDetectionInfoCallback(isEnabled ? this : null);
    }

    @Override
    public void onObjectDetectionInfoChanged(MeteringRectangle[] objectDetectionRegion, Rect cropRegion, CamDevice device) {
        // Updates with no region array, or arriving while the shooting mode is not activated, are
        // dropped before any logging or notification.
        if (objectDetectionRegion == null) {
            return;
        }
        if (!mEngine.getCameraContext().isShootingModeActivated()) {
            return;
        }

        boolean isDetected = true;
        // Only the first metering rectangle is examined. A weight of zero is reported as not
        // detected and any other weight as detected, but the rect is forwarded in both cases.
        if (objectDetectionRegion[0].getMeteringWeight() == 0) {
            isDetected = false;
        }
        Log.i(TAG, "onObjectDetectionInfoChanged : " + Arrays.toString(objectDetectionRegion) + " cropRegion"
                + " = " + cropRegion + " isDetected = " + isDetected);

        // Captured as a final copy so the lambda can read it.
        final boolean finalIsDetected = isDetected;
        notifyEventToUiThread(listener -> {
            // When the first region has no rect, the listener gets element zero of this freshly
            // created one-element array instead of a translated rect.
            Rect[] rect = RectFactory.createArray(1);
            if (objectDetectionRegion[0].getRect() != null) {
                Rect[] info = RectFactory.createArray(1);
                info[0] = RectFactory.create(objectDetectionRegion[0].getRect());
                // Read inside the lambda, so the active array size and preview layout rect are
                // those current at delivery, not when the update arrived.
                Rect sensorInfoActiveArraySize = mEngine.getSensorInfoActiveArraySize();
                rect = RectConverter.getTranslatedRect(info, cropRegion, sensorInfoActiveArraySize,
                        mCameraContext.getPreviewManager().getPreviewLayoutRect(), true);
            }
            listener.onObjectDetectionInfoChanged(rect[0], finalIsDetected);
        });
    }

}
