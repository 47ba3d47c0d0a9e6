/*
 * Converts face-detection results into translated rectangles for FaceDetectionListener listeners
 * and, under hardware face detection, for the engine's generic event listener too.
 * onFaceDetectionInfo queues dispatchFaceDetection through notifyEventToUiThread. That method
 * checks the mode and state, copies each face's bounds, and translates them using the crop region,
 * active array size and preview layout rect. It then keeps an indexed map of the result in
 * mDetectedFaceList for the generic listener.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.FaceDetectionInfoCallback;
import com.samsung.android.camera.core2.container.FaceDetectionInfo;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.SortedMap;
import java.util.TreeMap;

class FaceDetectionCallback extends BaseCallback<CallbackManager.FaceDetectionListener>
        implements FaceDetectionInfoCallback {

    /**
     * Replaced, not mutated, on each dispatch with the map that RectConverter.getIndexedRects
     * returns for the previous map and the new rectangles; it starts empty.
     */
    private SortedMap<Integer, Rect> mDetectedFaceList = new TreeMap<>();

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    public FaceDetectionCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);

        mCameraContext = engine.getCameraContext();
        mCameraSettings = engine.getCameraContext().getCameraSettings();
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.FACE_DETECTION, enable ? this : null);
    }

    @Override
    public void onFaceDetectionInfo(Long timestamp, FaceDetectionInfo faceDetectionInfo, CamDevice device) {
        notifyEventToUiThread(value -> dispatchFaceDetection(FaceDetectionCallback.this, faceDetectionInfo, value));
    }

    public static void dispatchFaceDetection(FaceDetectionCallback callback, FaceDetectionInfo info, CallbackManager.FaceDetectionListener listener) {
        // Checked when the lambda runs, so results that arrive after the mode is deactivated or
        // preview stops are dropped without touching mDetectedFaceList.
        if (!callback.mCameraContext.isShootingModeActivated()
                || !callback.mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return;
        }

        // An empty faces array yields an empty array, which is still translated and passed to the
        // listener.
        Rect[] faces = RectFactory.createArray(info.faces.length);
        for (int i = 0; i < info.faces.length; ++i) {
            faces[i] = RectFactory.create(info.faces[i].getBounds());
        }
        Rect[] translatedFaces = RectConverter.getTranslatedRect(faces, info.cropRegion, callback.mEngine.getSensorInfoActiveArraySize(), callback.mCameraContext.getPreviewManager().getPreviewLayoutRect(), true);

        // The flag sent to the generic listener is the listener's return value, not the number of
        // faces.
        boolean isFaceDetected = listener.onFaceDetection(translatedFaces);
        callback.mDetectedFaceList = RectConverter.getIndexedRects(callback.mDetectedFaceList, translatedFaces);

        // The face detection mode is looked up for the current camera facing on every dispatch, so
        // switching facing can switch the generic listener on or off.
        if (callback.isNotifyGenericEvent()) {
            callback.mEngine.getGenericEventListener().onFaceDetection(callback.mDetectedFaceList, isFaceDetected);
        }
    }

    private boolean isNotifyGenericEvent() {
        return (mCameraContext.getShootingModeFeature().getSupportedFaceDetectionMode(mCameraSettings.getCameraFacing())
                == ShootingModeFeature.SupportedFaceDetectionType.HW);
    }
}
