/*
 * Turns object-detection metering results into one preview-space rectangle plus its metering
 * weight for ObjectDetectionInfoListeners. enable registers for OBJECT_DETECTION_INFO.
 * onObjectDetectionInfo filters and logs each result on arrival, then posts it through
 * notifyEventToUiThread. There dispatchObjectDetectionInfo converts the first region with
 * RectConverter, using the crop region, the sensor active array size and the preview layout rect.
 * Only element 0 of the metering array is ever used.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.Arrays;

public class ObjectDetectionInfoCallback extends BaseCallback<CallbackManager.ObjectDetectionInfoListener> implements
        com.samsung.android.camera.core2.callback.ObjectDetectionInfoCallback {
    private static final String TAG = ObjectDetectionInfoCallback.class.getSimpleName();
    /**
     * Captured once at construction. Dispatch reads the preview manager from it, while the arrival
     * check asks the engine for its context again.
     */
    private final CameraContext mCameraContext;

    public ObjectDetectionInfoCallback(InternalEngine engine,
            MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
        mCameraContext = engine.getCameraContext();
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.OBJECT_DETECTION_INFO, enable ? this : null);
    }

    @Override
    public void onObjectDetectionInfo(MeteringRectangle[] meteringRectangle, Rect cropRegion,
            CamDevice camDevice) {
        // Results are dropped while no shooting mode is active. A passing array must hold at least
        // one element, because element 0 is read both for the log line and for dispatch.
        if (meteringRectangle == null || !mEngine.getCameraContext().isShootingModeActivated()) {
            return;
        }

        Log.i(TAG, "onObjectDetectionInfoChanged : " + Arrays.toString(meteringRectangle) + " cropRegion = " + cropRegion +
                " category = " + meteringRectangle[0].getMeteringWeight());
        notifyEventToUiThread(listener -> dispatchObjectDetectionInfo(this, meteringRectangle, cropRegion, listener));
    }

    static void dispatchObjectDetectionInfo(
            ObjectDetectionInfoCallback callback,
            MeteringRectangle[] meteringRectangle,
            Rect cropRegion,
            CallbackManager.ObjectDetectionInfoListener listener) {
        // rectOut starts as a one-slot array from RectFactory. It is replaced by the translated
        // result only when the first region has a rect; otherwise its slot 0 is sent unchanged.
        Rect[] rectOut = RectFactory.createArray(1);
        if (meteringRectangle[0].getRect() != null) {
            Rect[] rect = RectFactory.createArray(1);
            rect[0] = RectFactory.create(meteringRectangle[0].getRect());
            rectOut = RectConverter.getTranslatedRect(
                    rect, cropRegion,
                    callback.mEngine.getSensorInfoActiveArraySize(),
                    callback.mCameraContext.getPreviewManager().getPreviewLayoutRect(),
                    true);
        }
        // The metering weight, logged above as the category, is passed alongside the translated
        // rect.
        listener.onObjectDetectionInfoChanged(rectOut[0], meteringRectangle[0].getMeteringWeight());
    }
}
