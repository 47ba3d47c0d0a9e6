/*
 * Receives face detection results from the camera core, either from the software detector or from
 * the beauty-in-HAL detector, and forwards them to the listener on the UI thread in preview-layout
 * coordinates. enable decides which of the two callback slots on the maker holder this object
 * fills, based on engine capability. Both entry points feed handleFaceDetection, which drops
 * results unless a shooting mode is active and the engine is previewing. The converted rects go to
 * the listener first. Its returned rotation flag and an indexed map of the rects, kept in
 * mDetectedFaceList between calls, then go to the generic event listener when the current facing
 * supports SW or BOTH detection.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;
import com.samsung.android.camera.core2.callback.UnihalBeautyFaceDetectionCallback;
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

class SwFaceDetectionCallback extends BaseCallback<CallbackManager.SwFaceDetectionListener>
        implements SwFaceDetectionEventCallback, UnihalBeautyFaceDetectionCallback {

    private final CameraContext mCameraContext;

    private final CameraSettings mCameraSettings;

    /**
     * Index-to-rect map that is replaced on each delivered detection by
     * RectConverter.getIndexedRects, which is given the previous map, so the indexing can carry
     * over from one frame to the next; only read and written inside the UI-thread task.
     */
    private SortedMap<Integer, Rect> mDetectedFaceList = new TreeMap<>();

    private final ShootingModeFeature mShootingModeFeature;

    public SwFaceDetectionCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
        mCameraContext = engine.getCameraContext();
        mCameraSettings = engine.getCameraContext().getCameraSettings();
        mShootingModeFeature = engine.getCameraContext().getShootingModeFeature();
    }

    /**
     * The software path passes a null rect and false; the beauty path passes the rect from the HAL
     * info and true; both are handed unchanged to RectConverter.
     */
    private void handleFaceDetection(android.hardware.camera2.params.Face[] faceArray, Rect beautyInHalFaceRect, boolean isBeautyInHalFaceDetection) {
        notifyEventToUiThread(listener -> {
            // These checks run on the UI thread when the task executes, not when the frame
            // arrived, so a result queued just before preview stops is still dropped.
            if (!mCameraContext.isShootingModeActivated()) {
                return;
            }
            if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                return;
            }
            Rect[] faceRectArray = RectFactory.createArray(faceArray.length);

            for (int i = 0; i < faceArray.length; i++) {
                faceRectArray[i] = RectFactory.create(faceArray[i].getBounds());
            }
            // Maps the copied face bounds from the sensor active-array space onto the current
            // preview layout rect.
            Rect[] translatedRects = RectConverter.getTranslatedRect(faceRectArray, beautyInHalFaceRect,
                    mEngine.getSensorInfoActiveArraySize(),
                    mCameraContext.getPreviewManager().getPreviewLayoutRect(), isBeautyInHalFaceDetection);
            // The listener's return value is used only as the needRotation flag for the generic
            // event below.
            boolean needRotation = listener.onSwFaceDetection(translatedRects);

            mDetectedFaceList = RectConverter.getIndexedRects(mDetectedFaceList, translatedRects);

            if (isNotifyGenericEvent()) {
                mEngine.getGenericEventListener().onFaceDetection(mDetectedFaceList, needRotation);
            }

        });
    }

    /**
     * True only when the facing's supported face detection mode is SW or BOTH; any other mode
     * keeps the generic listener from being notified.
     */
    private boolean isNotifyGenericEvent() {
        int cameraFacing = mCameraSettings.getCameraFacing();

        return mShootingModeFeature.getSupportedFaceDetectionMode(cameraFacing) == ShootingModeFeature.SupportedFaceDetectionType.SW ||
                mShootingModeFeature.getSupportedFaceDetectionMode(cameraFacing) == ShootingModeFeature.SupportedFaceDetectionType.BOTH;
    }

    @Override
    public void enable(boolean enable) {
        // Exactly one slot is set or cleared per call, so on devices with beauty-in-HAL support
        // the software slot is never touched here.
        if (mEngine.getCapability().isBeautyInHalFaceDetectionSupported()) {
            mMakerHolder.setBeautyInHalFaceDetectionCallback(enable ? this : null);
        } else {
            mMakerHolder.setSwFaceDetectionEventCallback(enable ? this : null);
        }
    }

    @Override
    public void onSwFaceDetection(android.hardware.camera2.params.Face[] faceArray, CamDevice camDevice) {
        handleFaceDetection(faceArray, null, false);
    }

    @Override
    public void onUnihalBeautyFaceDetection(FaceDetectionInfo faceDetectionInfo, CamDevice camDevice) {
        handleFaceDetection(faceDetectionInfo.getFaces(), faceDetectionInfo.getRect(), true);
    }
}
