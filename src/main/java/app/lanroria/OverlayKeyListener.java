/*
 * Sends back-key releases on the layer view to the presenter's shared back handling.
 */
package app.lanroria;

import android.util.Log;
import android.view.KeyEvent;

import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

import input.KeyEventHandler;

public final class OverlayKeyListener implements KeyEventHandler {
    public final LanroRiaLayerView layerView;

    public OverlayKeyListener(LanroRiaLayerView lanroRiaLayerView) {
        this.layerView = lanroRiaLayerView;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK
        if (keyCode != 4) {
            // Returning false leaves every other key unconsumed, so other handlers still receive
            // it.
            return false;
        }
        LanroRiaLayerPresenter lanroRiaLayerPresenter = (LanroRiaLayerPresenter) this.layerView.presenter;
        lanroRiaLayerPresenter.getClass();
        Log.i("LanroRiaLayerPresenter", "onBackKeyUp");
        // The presenter's answer is passed through, so an unconsumed back press can still reach
        // the next handler.
        return lanroRiaLayerPresenter.handleBackKey();
    }
}
