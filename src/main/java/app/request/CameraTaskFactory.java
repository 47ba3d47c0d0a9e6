/*
 * Turns a camera action and its loosely typed argument into a concrete Request2, choosing the
 * request class and its numeric selector from the kind fixed at construction. RequestTaskRegistry
 * keeps one instance per kind keyed by CameraAction, so create is reached through dispatch with
 * the same seven arguments for every action. Each branch passes on only the collaborators its
 * request takes and casts arg to the type that request expects.
 */
package app.request;

import androidx.core.util.Pair;

import app.capture.CaptureManager;
import app.camera.control.CameraAction;
import app.camera.control.CaptureAction;
import app.camera.control.FeatureFlag;
import app.camera.control.PreviewStateListener;
import app.camera.control.SettingFilter;
import app.camera.maker.MakerHolder;
import app.camera.modes.CameraFrameSource;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;

public final class CameraTaskFactory implements TaskFactory {
    // Selects which request this factory builds.
    public final int kind;

    public CameraTaskFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Request2 create(CaptureManager capture, MakerHolder maker, Object arg, CameraFrameSource camera, PreviewStateListener preview, FeatureFlag caps, CameraAction action) {
        // The cast on arg must match what the caller passed for this action. A wrong type throws
        // ClassCastException, and a null arg throws NullPointerException where the cast is to int
        // or boolean, because the cast unboxes it.
        switch (kind) {
            case 0: return new CameraStateRequest(maker, preview, action, (CameraId) arg, 1);
            case 1: return new ControlRequest(maker, preview, capture, action, 11);
            case 2: return new OpenCameraRequest(camera, maker, preview, action, (CameraId) arg);
            case 3: {
                Request2 request = new PrepareStartPreviewRequest(maker, preview, action);
                // PrepareStartPreviewRequest is built without the capture manager and feature
                // flag, so both are stored on the request before it is returned. Without these two
                // assignments the request carries neither value from this call.
                request.captureManager = capture;
                request.featureFlag = caps;
                return request;
            }
            case 4: return new CommandRequest(maker, preview, capture, action, 19);
            case 5: return new MultiStepRequest(maker, preview, capture, action, (boolean) arg, 2);
            case 6: return new CommandRequest(maker, preview, action, 20);
            case 7: return new MultiStepRequest(maker, preview, action, (boolean) arg);
            // Cases 8 and 10 build the same request type and differ only in the final selector.
            // APPLY_SETTINGS is registered with kind 8 and gets 0, while RESTART_PREVIEW is
            // registered with kind 10 and gets 1.
            case 8: return new ApplyOrRestartRequest(maker, preview, action, (SettingFilter) arg, 0);
            case 9: return new ControlRequest(maker, preview, action, 8);
            case 10: return new ApplyOrRestartRequest(maker, preview, action, (SettingFilter) arg, 1);
            case 11: return new PrepareExtraSurfaceRequest(maker, preview, action);
            case 12: return new ControlRequest(maker, preview, caps, action, 2);
            case 13: return new PictureRequest(maker, preview, capture, action, (CaptureAction) arg, 0);
            case 14: return new HandleCameraErrorRequest(maker, preview, action, (Pair) arg);
            case 15: return new ControlRequest(maker, preview, capture, action, 6);
            case 16: return new ValueRequest(maker, preview, action, (int) arg, 6);
            case 17: return new TakePictureRequest(maker, preview, capture, action, (CaptureAction) arg);
            case 18: return new TakeProcessingPictureRequest(maker, preview, capture, action, (CaptureAction) arg);
            case 19: return new CommandRequest(maker, preview, capture, action, 29);
            case 20: return new CommandRequest(maker, preview, capture, action, 4);
            case 21: return new ValueRequest(maker, preview, capture, action, (int) arg, 0);
            case 22: return new ChangePreviewSurfaceSizeRequest(maker, preview, action, (Resolution) arg);
            case 23: return new ValueRequest(maker, preview, capture, action, (int) arg, 3);
            case 24: return new ControlRequest(maker, preview, capture, action, 7);
            case 25: return new PictureRequest(maker, preview, capture, action, (CaptureAction) arg, 1);
            case 26: return new CameraStateRequest(camera, maker, preview, action, (CameraId) arg);
            case 27: return new CommandRequest(maker, preview, capture, action, 25);
            // Reached by kind 28, which the registry assigns to TAKE_AGIF_BURST_PICTURE, and by
            // any kind that has no case. Here arg must be a CaptureAction.
            default: return new PropertyRequest(maker, preview, capture, action, (CaptureAction) arg);
        }
    }
}
