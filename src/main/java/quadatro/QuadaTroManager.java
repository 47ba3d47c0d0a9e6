/*
 * Connects the presenter to the camera engine, which it reaches by casting host to CommonEngine.
 * setQuadaTroEnabled adds or removes the manager as engine listener and object-detection listener.
 * A shutter press re-registers it and switches the presenter's effect on. The manual focus methods
 * post tasks to the AE/AF controller's handler and update the focus lock state. The presenter
 * field is set by the presenter's start and cleared by its stop.
 */
package quadatro;

import android.graphics.Point;
import android.util.Log;
import android.util.Size;

import aeaf.AeAfController;
import aeaf.AeAfControllerPointTask;
import aeaf.AeAfControllerTask;
import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;

import control.AudioFragment;
import app.camera.control.CameraSession;
import app.camera.control.FocusLockState;
import app.camera.control.ShutterListener;

import java.util.Optional;

public final class QuadaTroManager implements AudioFragment, ShutterListener {

    public final CameraSession host;
    /**
     * While null, shutter presses do nothing.
     */
    public QuadaTroPresenter presenter;

    public QuadaTroManager(CameraSession host) {
        this.host = host;
    }

    @Override
    public void onShutterPressed() {
        if (presenter == null) {
            return;
        }
        setQuadaTroEnabled(true);
        Optional.ofNullable(presenter).ifPresent(quadaTroPresenter -> quadaTroPresenter.enableQuadaTro(true));
    }

    @Override
    public void onShutterReleased() {

    }

    /**
     * Both registrations follow the flag: true adds this as engine listener and object-detection
     * listener, false removes it and sets that listener to null.
     */
    public void setQuadaTroEnabled(final boolean enable) {
        if (enable) {
            ((CommonEngine) host).addListener(this);
        } else {
            ((CommonEngine) host).removeListener(this);
        }
        ((CommonEngine) host).cameraStateManager.objectDetectionTarget.setListener(enable ? this : null);
    }

    public void triggerPriveZa() {
        ((CommonEngine) host).getAeAfManager().resetAeAfAwb();
    }

    /**
     * The task runs later on the controller's handler, but the lock state becomes IDLE at once,
     * before that task has run.
     */
    public void resetManualPriveZa() {
        AeAfManager aeAfManager = ((CommonEngine) host).captureStateHolder;
        AeAfController aeAfController = aeAfManager.aeAfController;
        Log.i("AeAfController", "resetQuadaTroManualPriveZa");
        aeAfController.handler.post(new AeAfControllerTask(aeAfController, 1));
        aeAfManager.setFocusLockState(FocusLockState.IDLE);
    }

    /**
     * Posts a point task built from the point and preview size, then marks the lock state
     * TOUCH_AF_FOCUSED without waiting for it; a null focusPoint throws at the log call.
     */
    public void setManualPriveZa(Point focusPoint, Size previewSize) {
        AeAfManager aeAfManager = ((CommonEngine) host).captureStateHolder;
        AeAfController aeAfController = aeAfManager.aeAfController;
        Log.i("AeAfController", "setQuadaTroManualPriveZa: focusPoint=" + focusPoint.toString());
        aeAfController.handler.post(new AeAfControllerPointTask(aeAfController, focusPoint, previewSize, 1));
        aeAfManager.setFocusLockState(FocusLockState.TOUCH_AF_FOCUSED);
    }
}
