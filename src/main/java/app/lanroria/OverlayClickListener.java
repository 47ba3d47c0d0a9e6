/*
 * Handles taps on the overlay layer. Action 0 is the floating shutter: it logs an analytics event
 * and asks the settings manager to check the shooting-mode feature for a floating-shutter input.
 * Any other action dismisses the panorama tips. Both paths expect the view's presenter to be a
 * LanroRiaLayerPresenter.
 */
package app.lanroria;

import android.view.View;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.InputEventType;

import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

public final class OverlayClickListener implements View.OnClickListener {
    public final int action;
    public final LanroRiaLayerView layerView;

    public OverlayClickListener(LanroRiaLayerView lanroRiaLayerView, int action) {
        this.action = action;
        this.layerView = lanroRiaLayerView;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        LanroRiaLayerView lanroRiaLayerView = this.layerView;
        switch (action) {
            case 0:
                LanroRiaLayerPresenter lanroRiaLayerPresenter = (LanroRiaLayerPresenter) lanroRiaLayerView.presenter;
                // Throws NullPointerException if the view has no presenter yet.
                lanroRiaLayerPresenter.getClass();
                SaLogUtil.sendEvent(SaLogEventId.TAP_FLOATING_SHUTTER);
                lanroRiaLayerPresenter.floatingShutterController.checkShootingModeFeature(InputEventType.FLOATING_SHUTTER);
                break;
            default:
                ((LanroRiaLayerPresenter) lanroRiaLayerView.presenter).dismissPanoramaTips();
                break;
        }
    }
}
