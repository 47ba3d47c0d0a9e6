/*
 * Relays bokeh-effect events from the effect list and its panel to the presenter held by the given
 * BokehGuideView, casting that presenter to PortraitView on every call, so it must be a
 * PortraitView.
 */
package app.camera.portrait;

import app.camera.ui.ViewCallback;
import app.portrait.bokeh.BokehListener;

public final class BokehEffectCallback implements BokehListener, ViewCallback {

    public final BokehGuideView view;

    public BokehEffectCallback(BokehGuideView view) {
        this.view = view;
    }

    public void onBokehEffectSelected(int index) {
        // A selection is applied only when the presenter reports the index available, and an
        // unavailable index is ignored; the title is read back from the list after selectEffect,
        // so it shows whatever the list now holds as current.
        if (((PortraitView) this.view.presenter).isEffectAvailable(index)) {
            this.view.getBokehEffectList().selectEffect(index, false);
            this.view.getBokehEffectTitle().setText(this.view.getBokehEffectList().getCurrentEffectString());
        }
    }

    @Override
    public void onHide() {
        ((PortraitView) this.view.presenter).showShutterButton();
    }

    @Override
    public void onShow() {
        ((PortraitView) this.view.presenter).hideZoomControls();
    }

    @Override
    public void setMode(int mode) {
        ((PortraitView) this.view.presenter).setBokehEffectIndex(mode);
    }
}
