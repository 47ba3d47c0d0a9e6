/*
 * Builds the request for each action the registry assigns to this factory, with one switch branch
 * per fixed kind. Most branches forward the maker holder, preview listener and action plus a
 * selector number. They add the frame source, capture manager or feature flag only where that
 * request takes it. Two branches also switch off the returned MultiStepRequest before handing it
 * back.
 */
package app.request;

import android.hardware.camera2.params.MeteringRectangle;

import androidx.core.util.Pair;

import com.samsung.android.camera.core2.MakerPrivateCommand;

import app.capture.CaptureManager;
import app.camera.control.CameraAction;
import app.camera.control.CaptureAction;
import app.camera.control.FeatureFlag;
import app.camera.control.PreviewStateListener;
import app.camera.control.TimerMode;
import app.camera.maker.MakerHolder;
import app.camera.modes.CameraFrameSource;
import com.sec.android.app.camera.interfaces.CameraId;

public final class SettingTaskFactory implements TaskFactory {
    // Selects which request this factory builds.
    public final int kind;

    public SettingTaskFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Request2 create(CaptureManager capture, MakerHolder maker, Object arg, CameraFrameSource camera, PreviewStateListener preview, FeatureFlag caps, CameraAction action) {
        // arg is cast to CameraId, CaptureAction, MakerPrivateCommand, TimerMode,
        // MeteringRectangle, Pair, Boolean or int, depending on the branch. The int casts unbox,
        // so a null arg throws NullPointerException there, and a mismatched type throws
        // ClassCastException.
        switch (kind) {
            // QuickSwitchRequest is built two ways. Kind 0 (SET_QUICK_SWITCH_CAMERA_ID) passes the
            // frame source and a CameraId. Kind 25 (SET_PREVIEW_CALLBACK_TRIGGER) passes a Pair
            // without the frame source.
            case 0: return new QuickSwitchRequest(camera, maker, preview, action, (CameraId) arg);
            case 1: return new ParameterRequest(maker, preview, capture, action, (CaptureAction) arg);
            case 2: return new ControlRequest(camera, maker, preview, action, 5);
            case 3: return new ControlRequest(maker, preview, action, 3);
            case 4: return new ValueRequest(maker, preview, action, (int) arg, 8);
            case 5: return new ValueRequest(maker, preview, action, (int) arg, 1);
            // Kinds 6 and 14 both build a CameraStateRequest from a CameraId and differ only in
            // the selector: 2 for PREPARE_SWITCH_CAMERA and 3 for SWITCH_TARGET_MAKER.
            case 6: return new CameraStateRequest(maker, preview, action, (CameraId) arg, 2);
            case 7: return new ValueRequest(maker, preview, action, (int) arg, 2);
            case 8: return new ParameterRequest(maker, preview, action, (MakerPrivateCommand) arg, 1);
            case 9: return new CommandRequest(maker, preview, action, 1);
            case 10: return new CommandRequest(maker, preview, caps, action, 17);
            case 11: return new PropertyRequest(maker, preview, action, (int) arg);
            case 12: return new ParameterRequest(maker, preview, action, (TimerMode) arg, 3);
            case 13: return new CommandRequest(maker, preview, caps, action, 10);
            case 14: return new CameraStateRequest(maker, preview, action, (CameraId) arg, 3);
            case 15: return new CommandRequest(maker, preview, action, 22);
            case 16: return new CommandRequest(maker, preview, action, 24);
            case 17: return new CommandRequest(maker, preview, action, 7);
            case 18: return new ValueRequest(maker, preview, action, (int) arg, 9);
            case 19: return new ValueRequest(maker, preview, action, (int) arg, 5);
            case 20: return new CommandRequest(maker, preview, action, 13);
            case 21: return new CommandRequest(maker, preview, caps, action, 9);
            case 22: return new CommandRequest(maker, preview, caps, action, 2);
            case 23: return new CommandRequest(maker, preview, action, 12);
            case 24: return new ParameterRequest(maker, preview, action, (MeteringRectangle) arg, 0);
            case 25: return new QuickSwitchRequest(maker, preview, action, (Pair) arg);
            case 26: {
                // For kind 26 (WAIT_PREVIEW_SURFACE), the request is built with selector 5 and
                // then has enabled cleared before it is returned. arg is not used.
                MultiStepRequest request = new MultiStepRequest(maker, preview, action, 5);
                request.enabled = false;
                return request;
            }
            case 27: return new CommandRequest(maker, preview, action, 6);
            case 28: return new NotifyShootingModeRequest(maker, preview, action, (Boolean) arg);
            default: {
                // Covers kind 29 (WAIT_EXTRA_PREVIEW_SURFACE) and any kind with no case. It
                // returns the same disabled MultiStepRequest as kind 26, but with selector 4.
                MultiStepRequest request = new MultiStepRequest(maker, preview, action, 4);
                request.enabled = false;
                return request;
            }
        }
    }
}
