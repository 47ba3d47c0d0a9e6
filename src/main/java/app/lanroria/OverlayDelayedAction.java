/*
 * A Runnable that a layer view posts to run later: action 0 applies pending layout, and any other
 * action refreshes the overlay.
 */
package app.lanroria;

import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

public final class OverlayDelayedAction implements Runnable {
    public final int action;
    public final LanroRiaLayerView layerView;

    public OverlayDelayedAction(LanroRiaLayerView lanroRiaLayerView, int action) {
        this.action = action;
        this.layerView = lanroRiaLayerView;
    }

    @Override
    public final void run() {
        int action = this.action;
        LanroRiaLayerView lanroRiaLayerView = this.layerView;
        switch (action) {
            case 0:
                lanroRiaLayerView.applyPendingLayout();
                return;
            default:
                // The static overlay state is read before the refresh runs.
                int overlayState = LanroRiaLayerView.sOverlayState;
                lanroRiaLayerView.refreshOverlay();
                return;
        }
    }
}
