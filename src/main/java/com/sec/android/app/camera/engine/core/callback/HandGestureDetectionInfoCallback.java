/*
 * Turns hand-gesture and palm-detection reports into onPalmDetected calls for
 * HandGestureDetectionListener listeners. enable registers this object under
 * HAND_GESTURE_DETECTION_INFO when the capability reports photo or video palm gesture support, and
 * under PALM_DETECTION otherwise. Each report method continues only when isPalmDetectionAvailable
 * holds, then hands a dispatch lambda to notifyEventToUiThread. The hand-gesture path keeps only
 * the first entry's rect, so listeners receive a single rectangle on either path.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.container.HandGestureInfo;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;

import java.util.ArrayList;
import java.util.List;

class HandGestureDetectionInfoCallback extends BaseCallback<CallbackManager.HandGestureDetectionListener>
        implements com.samsung.android.camera.core2.callback.HandGestureDetectionInfoCallback, PalmDetectionEventCallback {

    private final CameraContext mCameraContext;

    public HandGestureDetectionInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
        mCameraContext = engine.getCameraContext();
    }

    @Override
    public void enable(boolean enable) {
        if (mEngine.getCapability().isPhotoPalmGestureDetectionSupported() ||
                mEngine.getCapability().isVideoPalmGestureDetectionSupported()) {
            mMakerCallbackProvider.setMakerCallback(MakerCallbackId.HAND_GESTURE_DETECTION_INFO, enable ? this : null);
        } else {
            mMakerCallbackProvider.setMakerCallback(MakerCallbackId.PALM_DETECTION, enable ? this : null);
        }
    }

    @Override
    public boolean isMultipleListenersSupported() {
        return true;
    }

    @Override
    public void onHandGestureDetectionInfo(Integer resultCode, ArrayList handGestureInfoList, Rect gestureDetectRect, CamDevice device) {
        // Dropping a null result code or an empty list keeps get(0) in dispatchHandGestureDetected
        // from running on an empty list.
        if (resultCode == null) {
            return;
        }

        if (handGestureInfoList.size() == 0) {
            return;
        }

        // Availability is checked when the report arrives, not when the lambda later runs.
        if (isPalmDetectionAvailable()) {
            notifyEventToUiThread(value -> dispatchHandGestureDetected(handGestureInfoList, value));
        }
    }

    @Override
    public void onPalmDetectionEvent(Long timestamp, Rect palmDetectRect, CamDevice device) {
        // A null rect or unavailable detection drops the palm report.
        if (palmDetectRect != null && isPalmDetectionAvailable()) {
            notifyEventToUiThread(value -> dispatchPalmDetected(palmDetectRect, value));
        }
    }

    public static void dispatchPalmDetected(Rect rect, CallbackManager.HandGestureDetectionListener listener) {
        listener.onPalmDetected(rect);
    }

    public static void dispatchHandGestureDetected(List handGestureInfoList, CallbackManager.HandGestureDetectionListener listener) {
        // Only the first hand gesture result is used.
        HandGestureInfo handGestureInfo = (HandGestureInfo) handGestureInfoList.get(0);
        listener.onPalmDetected(handGestureInfo.rect);
    }

    private boolean isPalmDetectionAvailable() {
        // Every check must pass; the first failing one returns false.
        if (!mCameraContext.isRunning()) {
            return false;
        }

        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return false;
        }

        if (!mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
            return false;
        }

        // This applies only to a mode that both needs a media recorder and is a recording mode. In
        // such a mode, any recording state other than PREPARED blocks detection.
        if (mCameraContext.getShootingModeFeature().isMediaRecorderRequired()
                && mCameraContext.getShootingModeFeature().isRecordingMode()
                && mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARED) {
            return false;
        }

        return true;
    }
}
