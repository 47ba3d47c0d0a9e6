package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.function.Consumer;

/**
 * Orients one ProView child. Kind 0 expects a DralaTiaContainerView and any other kind a
 * FocusControlPanelView, so the argument type must match the kind.
 */
public final class ProViewConsumer implements Consumer {
    public final int kind;
    public final ProView view;

    public ProViewConsumer(ProView proView, int kind) {
        this.kind = kind;
        this.view = proView;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        ProView proView = this.view;
        switch (kind) {
            case 0:
                ProView.orientSliderContainer(proView, (DralaTiaContainerView) obj);
                return;
            default:
                ProView.orientFocusPanel(proView, (FocusControlPanelView) obj);
                return;
        }
    }
}
