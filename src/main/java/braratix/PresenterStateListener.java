/*
 * ShootingStateListener that turns a screen-element state change into a presenter call, with the
 * behaviour picked by kind. Kind 0 hides the engine's PiP layer when the flag is true. When the
 * flag is false, it refreshes the PiP state only if directors view is available. Every other kind
 * passes the flag to handleRecordingFinish.
 */
package braratix;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;

public final class PresenterStateListener implements ShootingStateListener {
    public final int kind;
    public final BraraTixV2Presenter presenter;

    public PresenterStateListener(BraraTixV2Presenter braraTixV2Presenter, int i) {
        this.kind = i;
        this.presenter = braraTixV2Presenter;
    }

    @Override // app.camera.settings.ShootingStateListener
    public final void onStateChanged(ScreenElement screenElement, boolean z) {
        switch (this.kind) {
            case 0:
                BraraTixV2Presenter braraTixV2Presenter = this.presenter;
                // A true flag always hides the layer, whatever the directors-view state. A false
                // flag with directors view unavailable does nothing.
                if (z) {
                    ((CommonEngine) braraTixV2Presenter.engine).hidePipLayer();
                    return;
                } else if (braraTixV2Presenter.isDirectorsViewAvailable()) {
                    braraTixV2Presenter.updatePipState();
                    return;
                } else {
                    return;
                }
            case 1:
                this.presenter.handleRecordingFinish(z);
                return;
            // The default branch makes the same call as kind 1, so any kind other than 0 behaves
            // the same.
            default:
                this.presenter.handleRecordingFinish(z);
                return;
        }
    }
}
