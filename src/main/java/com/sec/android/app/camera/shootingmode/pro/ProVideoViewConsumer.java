package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.function.Consumer;

/**
 * The expected argument depends on type. Code 0 expects a DralaTiaContainerView, and any other
 * code expects a FocusControlPanelView.
 */
public final class ProVideoViewConsumer implements Consumer {

    // Selects which view method handles the consumed panel.
    public final int type;

    public final ProVideoView view;

    public ProVideoViewConsumer(ProVideoView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int type = this.type;
        ProVideoView proVideoView = this.view;
        // Each case casts its own argument, so a mismatched argument throws ClassCastException.
        switch (type) {
            case 0:
                ProVideoView.forwardUpdateSliderOrientation(proVideoView, (DralaTiaContainerView) obj);
                break;
            default:
                ProVideoView.forwardUpdateFocusPanelOrientation(proVideoView, (FocusControlPanelView) obj);
                break;
        }
    }
}
