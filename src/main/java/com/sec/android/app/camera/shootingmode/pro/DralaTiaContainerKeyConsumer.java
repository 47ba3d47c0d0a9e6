/*
 * Forwards a settings key to one of two static ProBasePresenter methods, bound to the presenter
 * and slider-container presenter captured at construction, so the pair can be handed to anything
 * that takes a Consumer, such as a loop over keys. The caseId fixed at construction picks the
 * action for every call.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerContract;

import java.util.function.Consumer;

public final class DralaTiaContainerKeyConsumer implements Consumer {
    public final int caseId;
    public final ProBasePresenter presenter;
    public final DralaTiaContainerContract.Presenter sliderContainerPresenter;

    public DralaTiaContainerKeyConsumer(ProBasePresenter proBasePresenter, DralaTiaContainerContract.Presenter presenter, int i) {
        this.caseId = i;
        this.presenter = proBasePresenter;
        this.sliderContainerPresenter = presenter;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Only 0 registers; any other caseId, such as 1 or 5, unregisters.
        switch (this.caseId) {
            case 0:
                ProBasePresenter.registerSliderContainerKeyListener(this.presenter, this.sliderContainerPresenter, (CameraSettings.Key) obj);
                return;
            default:
                ProBasePresenter.unregisterSliderContainerKeyListener(this.presenter, this.sliderContainerPresenter, (CameraSettings.Key) obj);
                return;
        }
    }
}
