/*
 * Runs one fixed action per kind on the object passed to accept. The actions cover shutter, finish
 * and timer steps on a shooting mode presenter, starting or stopping a pro slider container
 * presenter, initializing a PresentableView, and stopping a SourceHandler.
 */
package app.camera.scene;

import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

import app.camera.settings.PresentableView;

import java.util.function.Consumer;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerPresenter;

import app.recording.SourceHandler;

import app.recording4.AbstractShootingModePresenter;
import app.recording4.RecordingState;

/**
 * One Consumer class serves several callbacks. kind picks the branch, and arg must be the type
 * that branch casts to, or accept throws ClassCastException. Kinds 6 and 8 (the watch remote's
 * Action2.run and MirroringController.start) are in the remote classes that built them; any kind
 * outside 0 to 5 and 7 does nothing.
 */
public final class SwitchConsumer implements Consumer {
    public final int kind;

    public SwitchConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object arg) {
        switch (this.kind) {
            case 0:
                ((AbstractShootingModePresenter) arg).onShutterCancelled();
                return;
            case 1:
                // The finish sequence restores the UI first: it notes the user interaction, shows
                // the overlay and the shooting mode layer, stops the shooting sequence, sets the
                // center button to IDLE and refreshes the overlay. FINISHED is reported only after
                // all of these steps.
                AbstractShootingModePresenter presenter = (AbstractShootingModePresenter) arg;
                Camera camera = (Camera) presenter.camera;
                camera.notifyUserInteraction();
                ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).setOverlayVisible(true);
                camera.getLayerManagerView().setShootingModeLayerVisibility(true);
                presenter.stopShootingSequence(false);
                camera.getLayerManagerView().getKeyScreenLayerManager().setCenterButtonState(KeyScreenLayerManager.CenterButtonState.IDLE);
                ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).updateOverlay(true);
                presenter.onShootingStateChanged(RecordingState.FINISHED);
                return;
            case 2:
                ((AbstractShootingModePresenter) arg).startTimerOverlay();
                return;
            case 3:
                ((DralaTiaContainerPresenter) arg).stop();
                return;
            case 4:
                ((DralaTiaContainerPresenter) arg).start();
                return;
            case 5:
                ((PresentableView) arg).initialize();
                return;
            case 7:
                SourceHandler sourceHandler = (SourceHandler) arg;
                Log.i(sourceHandler.logTag, "Stop");
                // Stopping is asynchronous: message 1 is queued on the worker handler, and accept
                // returns before the worker handles it.
                sourceHandler.workerHandler.sendEmptyMessage(1);
                return;
        }
    }
}
