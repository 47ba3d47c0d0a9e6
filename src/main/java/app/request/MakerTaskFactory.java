/*
 * Maps a fixed kind to one request and builds it from the arguments that
 * RequestTaskRegistry.dispatch forwards. The registry holds one instance per kind, so each create
 * call runs a single switch branch. That branch chooses the request class and selector number,
 * forwards only the collaborators that request uses, and casts arg to its expected type.
 */
package app.request;

import com.samsung.android.camera.core2.container.DynamicShotInfo;

import java.util.Map;

import app.capture.CaptureManager;
import app.camera.control.CameraAction;
import app.camera.control.CaptureAction;
import app.camera.control.FeatureFlag;
import app.camera.control.PreviewStateListener;
import app.camera.maker.MakerHolder;
import maker.PrivateSetting;
import app.camera.modes.CameraFrameSource;

public final class MakerTaskFactory implements TaskFactory {
    // Selects which request this factory builds.
    public final int kind;

    public MakerTaskFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Request2 create(CaptureManager capture, MakerHolder maker, Object arg, CameraFrameSource camera, PreviewStateListener preview, FeatureFlag caps, CameraAction action) {
        // The expected arg type varies by branch: DynamicShotInfo, Map, PrivateSetting,
        // CaptureAction, int, Integer or Boolean. Passing another type throws ClassCastException,
        // and a null arg throws NullPointerException in cases 8 and 10, where the int cast unboxes
        // it.
        switch (kind) {
            case 0: return new StartStitchingRequest(maker, preview, capture, action, (CaptureAction) arg);
            case 1: return new CommandRequest(maker, preview, capture, action, 28);
            case 2: return new CommandRequest(maker, preview, capture, action, 3);
            case 3: return new PrepareMakerRequest(maker, preview, action);
            case 4: return new ParameterRequest(maker, preview, caps, action, (DynamicShotInfo) arg);
            case 5: return new CommandRequest(maker, preview, caps, action, 27);
            case 6: return new PrepareVideoMakerRequest(maker, preview, caps, action);
            case 7: return new CommandRequest(maker, preview, caps, action, 8);
            // Kind 8 belongs to INITIALIZE_MAKER and is the only branch here that passes the frame
            // source together with an int arg.
            case 8: return new ValueRequest(camera, maker, preview, action, (int) arg);
            case 9: return new StartVideoPreviewRequest(maker, preview, action, (Integer) arg);
            case 10: return new ValueRequest(maker, preview, action, (int) arg, 7);
            case 11: return new ControlRequest(maker, preview, action, 0);
            case 12: return new CommandRequest(maker, preview, action, 26);
            case 13: return new CommandRequest(maker, preview, caps, action, 21);
            case 14: return new CommandRequest(maker, preview, action, 18);
            case 15: return new ControlRequest(maker, preview, caps, action, 1);
            case 16: return new CommandRequest(maker, preview, action, 14);
            case 17: return new CommandRequest(maker, preview, action, 15);
            case 18: return new ControlRequest(maker, preview, action, 10);
            case 19: return new ControlRequest(maker, preview, action, 9);
            case 20: return new ControlRequest(camera, maker, preview, action, 4);
            case 21: return new CommandRequest(maker, preview, caps, action, 5);
            case 22: return new MultiStepRequest(maker, preview, caps, action, (Boolean) arg);
            case 23: return new CommandRequest(maker, preview, caps, action, 11);
            case 24: return new PictureRequest(maker, preview, capture, action, (CaptureAction) arg, 2);
            case 25: {
                // ConnectMakerRequest receives the capture manager by field assignment after
                // construction rather than through its constructor. CONNECT_MAKER (kind 25)
                // depends on this step to carry the capture manager.
                Request2 request = new ConnectMakerRequest(camera, maker, preview, action);
                request.captureManager = capture;
                return request;
            }
            case 26: return new ParameterRequest(maker, preview, action, (Map) arg, 5);
            case 27: return new CommandRequest(maker, preview, action, 16);
            case 28: return new CommandRequest(maker, preview, action, 0);
            // Reached by kind 29, which SET_PRIVATE_SETTING uses, or by any kind with no case.
            // Here arg must be a PrivateSetting.
            default: return new PropertyRequest(maker, preview, action, (PrivateSetting) arg);
        }
    }
}
