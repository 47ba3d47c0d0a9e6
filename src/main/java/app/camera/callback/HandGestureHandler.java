/*
 * Gates hand-gesture and palm detections on camera and engine state before dispatching them to
 * listeners. Both callbacks ask canDetect first. It requires a ready camera, an active shooting
 * mode, and an engine that is previewing with capture idle. Gesture detections go out as the
 * detection list with code 8, and palm events as the rect with code 9.
 */
package app.camera.callback;

import android.graphics.Rect;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.interfaces.Engine;
import app.camera.control.RecordingState;
import app.camera.maker.MakerHolder;
import app.camera.settings.ContextProvider;
import quicksetting.SwitchConsumer;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.HandGestureDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.sec.android.app.camera.Camera;

import java.util.ArrayList;

public final class HandGestureHandler extends ListenerBase implements HandGestureDetectionInfoCallback, PalmDetectionEventCallback {
    public final ContextProvider cameraRef;

    public HandGestureHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
        this.cameraRef = ((Camera) ((CommonEngine) previewStateListener).getCameraContext());
    }

    public final boolean canDetect() {
        Camera camera = (Camera) this.cameraRef;
        if (camera.isReady && camera.isShootingModeActive()) {
            CommonEngine previewStateListener = this.context;
            if (((CommonEngine) previewStateListener).isCurrentState(Engine.State.PREVIEWING)) {
                if (((CommonEngine) previewStateListener).isCurrentCaptureState(Engine.CaptureState.IDLE)) {
                    // Detection is blocked only when exposure and metering are both locked and
                    // recording is not PREPARED. For example, with both locks on, a PREPARED
                    // recording still allows detection, while if either lock is off the check
                    // passes outright.
                    if (!camera.captureCapability.currentFeature.isExposureLocked() || !camera.captureCapability.currentFeature.isMeteringLocked() || ((CommonEngine) previewStateListener).recordingManager.state == RecordingState.PREPARED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final void onHandGestureDetectionInfo(Integer gesture, ArrayList detections, Rect rect, CamDevice camDevice) {
        // detections must be non-null, since its size is read before canDetect; an empty list is
        // ignored the same way as a null gesture.
        if (gesture == null || detections.size() == 0 || !canDetect()) {
            return;
        }
        dispatch(new com.samsung.android.camera.core2.node.r_2(detections, 8));
    }

    @Override
    public final void onPalmDetectionEvent(Long timestamp, Rect rect, CamDevice camDevice) {
        if (rect == null || !canDetect()) {
            return;
        }
        // Only the rect is passed on, with code 9; the timestamp is dropped.
        dispatch(new SwitchConsumer(rect, 9));
    }

    @Override
    public final boolean supportsRegistration() {
        return true;
    }
}
