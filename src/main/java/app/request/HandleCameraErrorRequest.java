/*
 * Request that handles a camera error given as a pair of camera id and error item; it accepts
 * every camera state and every status, so it is never held back by either.
 */
package app.request;

import androidx.core.util.Pair;

import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.NamedItem;
import app.camera.control.PreviewStateListener;
import app.camera.dispatch.EventRunner;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.sec.android.app.camera.Camera;

public final class HandleCameraErrorRequest extends Request2 {

    public final int cameraId;
    public final NamedItem error;

    public HandleCameraErrorRequest(MakerHolder maker, PreviewStateListener controller, CameraAction action,
                                    Pair<Integer, NamedItem> pair) {
        super(maker, controller, action);
        cameraId = pair.first;
        error = pair.second;
    }

    @Override
    public String getName() {
        return "HandleCameraErrorRequest";
    }

    @Override
    public boolean canRunIn(CameraState state) {
        return true;
    }

    @Override
    public boolean acceptsState(CameraStatus status) {
        return true;
    }

    @Override
    public void execute() {
        // errorState becomes SHUTDOWN first, so it is set even when the camera is not running and
        // no task is posted; the UI task is built from this request and 11.
        errorState = CameraStatus.SHUTDOWN;
        if (((Camera) ((CommonEngine) controller).getCameraContext()).running) {
            ((CommonEngine) controller).postToUiThread(new EventRunner(this, 11));
        }
    }

}
