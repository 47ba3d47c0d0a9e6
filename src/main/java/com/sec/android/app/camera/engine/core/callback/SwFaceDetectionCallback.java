/*
 * Converts face rectangles from either HAL beauty face detection or software face detection into
 * preview-layout rectangles for SwFaceDetectionListener. enable picks one of the two ids by
 * capability. Both callbacks meet in handleFaceDetection, which posts a lambda through
 * notifyEventToUiThread. Delivery is skipped unless the shooting mode is activated and the engine
 * is previewing. After the listener answers, the rects are indexed against the previous map kept
 * in mDetectedFaceList. The generic event listener is then told, but only when the face detection
 * type for the current facing is SW or BOTH.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;
import com.samsung.android.camera.core2.callback.UnihalBeautyFaceDetectionCallback;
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

class SwFaceDetectionCallback extends BaseCallback<CallbackManager.SwFaceDetectionListener>
        implements SwFaceDetectionEventCallback, UnihalBeautyFaceDetectionCallback {
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    /**
     * This map is replaced on each delivery by getIndexedRects, which receives the previous map.
     * It is only touched inside the posted lambda.
     */
    private SortedMap<Integer, Rect> mDetectedFaceList = new TreeMap<>();

    public SwFaceDetectionCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
        mCameraContext = engine.getCameraContext();
        mCameraSettings = engine.getCameraContext().getCameraSettings();
    }

    @Override
    public void enable(boolean enable) {
        if (mEngine.getCapability().isBeautyInHalFaceDetectionSupported()) {
            mMakerCallbackProvider.setMakerCallback(MakerCallbackId.BEAUTY_IN_HAL_FACE_DETECTION, enable ? this : null);
        } else {
            mMakerCallbackProvider.setMakerCallback(MakerCallbackId.SW_FACE_DETECTION_EVENT, enable ? this : null);
        }
    }

    @Override
    public void onBeautyFaceDetected(FaceDetectionInfo faceDetectionInfo, CamDevice camDevice) {
        // The beauty path passes the crop region and sets the snap flag, and both reach
        // RectConverter.getTranslatedRect.
        handleFaceDetection(faceDetectionInfo.faces, faceDetectionInfo.cropRegion, true);
    }

    @Override
    public void onSwFacesDetected(Face[] faceArray, CamDevice camDevice) {
        // The software path has no crop region, so it passes null along with the flag set to
        // false.
        handleFaceDetection(faceArray, null, false);
    }

    private void handleFaceDetection(Face[] faceArray, Rect previewCrop, boolean isSnap) {
        notifyEventToUiThread(listener -> notifyFaceDetection(faceArray, previewCrop, isSnap, listener));
    }

    /**
     * Returns true only for SW or BOTH; any other type keeps the generic listener from hearing
     * about faces.
     */
    private boolean isNotifyGenericEvent() {
        int facing = mCameraSettings.getCameraFacing();
        return mCameraContext.getShootingModeFeature().getSupportedFaceDetectionMode(facing)
                == ShootingModeFeature.SupportedFaceDetectionType.SW
                || mCameraContext.getShootingModeFeature().getSupportedFaceDetectionMode(facing)
                == ShootingModeFeature.SupportedFaceDetectionType.BOTH;
    }

    private void notifyFaceDetection(Face[] faceArray, Rect previewCrop, boolean isSnap, CallbackManager.SwFaceDetectionListener l) {
        // When this check fails, the faces are discarded and the stored map is left unchanged.
        if (!mCameraContext.isShootingModeActivated() || !mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return;
        }

        // Each face's bounds go through RectFactory.create. An empty face array gives empty
        // arrays, which still reach the listener.
        Rect[] facesRectOnCamera = RectFactory.createArray(faceArray.length);
        for (int i = 0; i < faceArray.length; i++) {
            facesRectOnCamera[i] = RectFactory.create(faceArray[i].getBounds());
        }
        Rect[] facesRect = RectConverter.getTranslatedRect(facesRectOnCamera, previewCrop,
                mEngine.getSensorInfoActiveArraySize(),
                mCameraContext.getPreviewManager().getPreviewLayoutRect(), isSnap);
        // The listener's boolean return is kept and later reported to the generic listener along
        // with the indexed map.
        boolean isFaceDetected = l.onSwFaceDetection(facesRect);

        // Indexing happens after the listener call, so the listener gets the translated array, not
        // the indexed map.
        mDetectedFaceList = RectConverter.getIndexedRects(mDetectedFaceList, facesRect);

        if (isNotifyGenericEvent()) {
            mEngine.getGenericEventListener().onFaceDetection(mDetectedFaceList, isFaceDetected);
        }
    }
}
