/*
 * Reports palm positions to listeners on the UI thread from one of two core sources, chosen at
 * enable time. Hand gesture detection info is used when the capability reports photo or video palm
 * gesture support, and palm detection events are used otherwise. Both paths share one gate: the
 * camera must be running, the shooting mode activated, and the engine previewing with an idle
 * capture state. In recording modes, the recording state must also be PREPARED. More than one
 * listener may register.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.container.HandGestureInfo;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;

import java.util.List;

class HandGestureDetectionInfoCallback extends BaseCallback<CallbackManager.HandGestureDetectionListener>
        implements com.samsung.android.camera.core2.callback.HandGestureDetectionInfoCallback,
        PalmDetectionEventCallback {
    private final CameraContext mCameraContext;
    private final ShootingModeFeature mShootingModeFeature;

    public HandGestureDetectionInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
        mCameraContext = engine.getCameraContext();
        mShootingModeFeature = engine.getCameraContext().getShootingModeFeature();
    }

    /**
     * Evaluated on the calling thread when the event arrives, and any failing condition drops the
     * event. In a recording mode, every recording state other than PREPARED blocks palm events.
     */
    private boolean isPalmDetectionAvailable() {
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
        if (mShootingModeFeature.isRecordingMode()
                && mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARED) {
            return false;
        }
        return true;
    }

    @Override
    public void enable(boolean enable) {
        // Only one of the two core callbacks is set or cleared, the one selected by the capability
        // at the moment of the call.
        if (mEngine.getCapability().isPhotoPalmGestureDetectionSupported()
                || mEngine.getCapability().isVideoPalmGestureDetectionSupported()) {
            mMakerHolder.setHandGestureDetectionInfoCallback(enable ? this : null);
        } else {
            mMakerHolder.setPalmDetectionCallback(enable ? this : null);
        }
    }

    @Override
    public boolean isMultipleListenersSupported() {
        return true;
    }

    @Override
    public void onHandGestureDetected(Integer frameNumber, List<HandGestureInfo> handGestureInfoList, CamDevice camDevice) {
        // A null frame number or an empty list drops the event. Only the first entry's a() value
        // is forwarded, and further entries are ignored.
        if (frameNumber != null && handGestureInfoList.size() != 0) {
            if (!isPalmDetectionAvailable()) {
                return;
            }

            notifyEventToUiThread(listener -> listener.onPalmDetected(handGestureInfoList.get(0).a()));
        }
    }

    @Override
    public void onPalmDetection(Long frameNumber, Rect previewLocalRect, CamDevice camDevice) {
        // A null rectangle carries no position, so nothing is reported.
        if (previewLocalRect == null) {
            return;
        }

        if (!isPalmDetectionAvailable()) {
            return;
        }

        notifyEventToUiThread(listener -> listener.onPalmDetected(previewLocalRect));
    }
}
