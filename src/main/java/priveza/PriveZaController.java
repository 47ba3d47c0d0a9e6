/*
 * Hides the PriveZa tracking view in response to AE/AF focus-lock state changes. start registers
 * this object with the AeAfManager both as a general listener and as its PriveZa listener, and
 * stop undoes both. trackingActive records whether tracking focus began, so IDLE and stop hide the
 * view only after that.
 */
package priveza;

import app.camera.control.CameraSession;
import app.camera.control.FocusLockState;
import app.camera.control.StateChangeListener;
import app.camera.settings.ContextProvider;

import aeaf.AeAfManager;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza.PriveZaView;

public final class PriveZaController implements PriveZaListener, StateChangeListener {
    public final AeAfManager focusController;
    public final ContextProvider owner;
    public final CameraSession previewLayer;
    /**
     * Must be a PriveZaView, because hiding casts to it and would throw ClassCastException
     * otherwise.
     */
    public final PriveZaStateListener trackingView;
    public boolean trackingActive = false;

    public PriveZaController(ContextProvider owner, CameraSession previewSession, PriveZaStateListener trackingView) {
        this.owner = owner;
        this.previewLayer = previewSession;
        this.trackingView = trackingView;
        // The session must be a CommonEngine, or this cast throws ClassCastException.
        this.focusController = ((CommonEngine) previewSession).aeAfManager;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void start() {
        this.focusController.listeners.add(this);
        this.focusController.priveZaListener = this;
    }

    @Override
    public final void stop() {
        this.focusController.listeners.remove(this);
        this.focusController.priveZaListener = null;
        // The view is hidden only when tracking had started since the last hide through this flag.
        if (!trackingActive) {
            return;
        }

        trackingActive = false;
        ((PriveZaView) trackingView).hide();
    }

    @Override
    public final void onStateChanged(FocusLockState previousState, FocusLockState currentState) {
        // Switching on a null state throws NullPointerException.
        switch (currentState) {
            case IDLE:
                if (!trackingActive) {
                    return;
                }

                trackingActive = false;
                ((PriveZaView) trackingView).hide();
                return;
            // Only marks tracking as begun; the view is not shown here.
            case TRACKING_AF_FOCUSING:
                trackingActive = true;
                return;
            case TRACKING_AF_NOT_FOCUSED:
                ((PriveZaView) trackingView).hide();
                return;
            default:
                break;
        }
    }
}
