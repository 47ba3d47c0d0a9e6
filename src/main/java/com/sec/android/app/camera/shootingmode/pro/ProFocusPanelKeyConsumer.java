/*
 * Forwards a settings key to a static ProBasePresenter method that links or unlinks it with the
 * focus control panel presenter captured at construction, so the bound pair acts as a Consumer
 * over keys. The caseId chosen when the object is built selects the method for every call.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelContract;

import java.util.function.Consumer;

public final class ProFocusPanelKeyConsumer implements Consumer {
    public final int caseId;
    public final ProBasePresenter presenter;
    public final FocusControlPanelContract.Presenter focusControlPanelPresenter;

    public ProFocusPanelKeyConsumer(ProBasePresenter proBasePresenter, FocusControlPanelContract.Presenter presenter, int i) {
        this.caseId = i;
        this.presenter = proBasePresenter;
        this.focusControlPanelPresenter = presenter;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // A caseId of 0 registers; every other value, for example 1, unregisters.
        switch (this.caseId) {
            case 0:
                ProBasePresenter.registerFocusPanelKeyListener(this.presenter, this.focusControlPanelPresenter, (CameraSettings.Key) obj);
                return;
            default:
                ProBasePresenter.unregisterFocusPanelKeyListener(this.presenter, this.focusControlPanelPresenter, (CameraSettings.Key) obj);
                return;
        }
    }
}
