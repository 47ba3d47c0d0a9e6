/*
 * Builds the request for two capture actions, picked by the fixed kind. Kind 0, registered for
 * NOTIFY_CAPTURE_AVAILABLE, makes a MultiStepRequest from a boolean arg. Any other kind,
 * registered as 1 for STOP_AGIF_BURST_PICTURE, makes a CommandRequest that ignores arg.
 */
package app.request;

import app.capture.CaptureManager;
import app.camera.control.CameraAction;
import app.camera.control.FeatureFlag;
import app.camera.control.PreviewStateListener;
import app.camera.maker.MakerHolder;
import app.camera.modes.CameraFrameSource;

public final class CaptureNotifyTaskFactory implements TaskFactory {
    // Selects which request this factory builds.
    public final int kind;

    public CaptureNotifyTaskFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Request2 create(CaptureManager capture, MakerHolder maker, Object arg, CameraFrameSource camera, PreviewStateListener preview, FeatureFlag caps, CameraAction action) {
        switch (kind) {
            case 0: return new MultiStepRequest(maker, preview, capture, action, (boolean) arg, 0);
            default: return new CommandRequest(maker, preview, action, 23);
        }
    }
}
