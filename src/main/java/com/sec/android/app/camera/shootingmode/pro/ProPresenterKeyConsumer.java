/*
 * Turns one of nineteen static ProBasePresenter operations on the presenter captured at
 * construction into a Consumer, for instance to run it over a list of settings keys. The caseId
 * given when the object is built selects the operation for the life of the instance. Most cases
 * take a CameraSettings.Key and register or unregister a listener; a few take a slider container
 * or focus control panel presenter instead.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelContract;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerContract;

import java.util.function.Consumer;

public final class ProPresenterKeyConsumer implements Consumer {
    /**
     * Values 0 to 17 each have their own case, and any other value falls to the default.
     */
    public final int caseId;
    public final ProBasePresenter presenter;

    public ProPresenterKeyConsumer(ProBasePresenter proBasePresenter, int i) {
        this.caseId = i;
        this.presenter = proBasePresenter;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Each case casts the argument to the type it needs, so an argument of another type throws
        // ClassCastException before any presenter method runs.
        switch (this.caseId) {
            case 0:
                ProBasePresenter.registerKeyChangedListener(this.presenter, (CameraSettings.Key) obj);
                return;
            case 1:
                ProBasePresenter.unregisterKeyChangedListener(this.presenter, (CameraSettings.Key) obj);
                return;
            case 2:
                ProBasePresenter.registerDimChangedListener(this.presenter, (CameraSettings.Key) obj);
                return;
            case 3:
                ProBasePresenter.unregisterDimChangedListener(this.presenter, (CameraSettings.Key) obj);
                return;
            case 4:
                ProBasePresenter.registerValueChangedListener(this.presenter, (CameraSettings.Key) obj);
                return;
            case 5:
                ProBasePresenter.unregisterValueChangedListener(this.presenter, (CameraSettings.Key) obj);
                return;
            case 6:
                ProBasePresenter.registerLensChangedListener(this.presenter, (CameraSettings.Key) obj);
                return;
            case 7:
                ProBasePresenter.unregisterLensChangedListener(this.presenter, (CameraSettings.Key) obj);
                return;
            case 8:
                ProBasePresenter.registerResolutionChangedListener(this.presenter, (CameraSettings.Key) obj);
                return;
            case 9:
                ProBasePresenter.unregisterResolutionChangedListener(this.presenter, (CameraSettings.Key) obj);
                return;
            // Cases 10, 11, 15 and 17 take presenter objects rather than keys: 10 and 15
            // initialize and release a slider container, 11 and 17 a focus control panel.
            case 10:
                ProBasePresenter.initializeSliderContainer(this.presenter, (DralaTiaContainerContract.Presenter) obj);
                return;
            case 11:
                ProBasePresenter.initializeFocusControlPanel(this.presenter, (FocusControlPanelContract.Presenter) obj);
                return;
            case 12:
                ProBasePresenter.registerModeChangedListener(this.presenter, (CameraSettings.Key) obj);
                return;
            case 13:
                ProBasePresenter.unregisterModeChangedListener(this.presenter, (CameraSettings.Key) obj);
                return;
            case 14:
                ProBasePresenter.resetKeyValue(this.presenter, (CameraSettings.Key) obj);
                return;
            case 15:
                ProBasePresenter.releaseSliderContainer(this.presenter, (DralaTiaContainerContract.Presenter) obj);
                return;
            // Case 16 registers the recording key listener and 18, or any unlisted value,
            // unregisters it, so these two are not an adjacent register and unregister pair like 0
            // to 9 and 12 to 13.
            case 16:
                ProBasePresenter.registerRecordingKeyListener(this.presenter, (CameraSettings.Key) obj);
                return;
            case 17:
                ProBasePresenter.releaseFocusControlPanel(this.presenter, (FocusControlPanelContract.Presenter) obj);
                return;
            default:
                ProBasePresenter.unregisterRecordingKeyListener(this.presenter, (CameraSettings.Key) obj);
                return;
        }
    }
}
