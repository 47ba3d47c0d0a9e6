/*
 * Turns per-frame face detection results into preview-layout rectangles and hands them to
 * listeners on the UI thread. When the current camera facing uses hardware face detection, it also
 * forwards an indexed face map and the listener's result to the engine's generic event listener.
 * Each event is filtered by shooting-mode activation and preview state when the UI-thread task
 * runs, not when the frame arrives. The face map persists between frames and is rebuilt each time
 * from the previous map and the new rectangles.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.FaceDetectionInfoCallback;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.SortedMap;
import java.util.TreeMap;

class FaceDetectionCallback extends BaseCallback<CallbackManager.FaceDetectionListener> implements FaceDetectionInfoCallback {
    private final CameraSettings mCameraSettings;
    private final CameraContext mCameraContext;
    private final ShootingModeFeature mShootingModeFeature;
    /**
     * Replaced on every delivered frame by RectConverter.getIndexedRects, which takes the previous
     * map as input. The TreeMap keeps keys in ascending order.
     */
    private SortedMap<Integer, Rect> mDetectedFaceList = new TreeMap<>();

    public FaceDetectionCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
        mCameraContext = engine.getCameraContext();
        mCameraSettings = engine.getCameraContext().getCameraSettings();
        mShootingModeFeature = engine.getCameraContext().getShootingModeFeature();
    }

    /**
     * True only when the supported face detection mode for the current facing is HW. Because it is
     * evaluated per event, a facing change affects the next frame.
     */
    private boolean isNotifyGenericEvent() {
        return mShootingModeFeature.getSupportedFaceDetectionMode(mCameraSettings.getCameraFacing())
                == ShootingModeFeature.SupportedFaceDetectionType.HW;
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setFaceDetectionCallback(enable ? this : null);
    }

    @Override
    public void onFaceDetection(Long frameNumber, FaceDetectionInfo faceDetectionInfo, CamDevice camDevice) {
        // The checks sit inside the UI-thread task, so a frame that arrives just before preview
        // stops is dropped at delivery time.
        notifyEventToUiThread(listener -> {
            if (!mCameraContext.isShootingModeActivated()) {
                return;
            }
            if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                return;
            }
            // Builds one Rect per face from its getBounds() value, so the array length equals the
            // face count; zero faces gives an empty array.
            Rect[] preCompRects = RectFactory.createArray(faceDetectionInfo.b().length);
            for (int i = 0; i < faceDetectionInfo.b().length; i++) {
                preCompRects[i] = RectFactory.create(faceDetectionInfo.b()[i].getBounds());
            }
            Rect[] translatedRects = RectConverter.getTranslatedRect(preCompRects,
                    faceDetectionInfo.a(), mEngine.getSensorInfoActiveArraySize(),
                    mCameraContext.getPreviewManager().getPreviewLayoutRect(), true);
            // The listener's boolean result is passed on as faceStarted to the generic event
            // listener.
            boolean faceStarted = listener.onFaceDetection(translatedRects);
            mDetectedFaceList = RectConverter.getIndexedRects(mDetectedFaceList, translatedRects);
            if (isNotifyGenericEvent()) {
                mEngine.getGenericEventListener().onFaceDetection(mDetectedFaceList, faceStarted);
            }
        });
    }
}
