/*
 * Forwards visibility changes from ViewVisibilityEventManager to static handlers on the
 * recording-mode presenters, choosing the handler by a selector fixed at construction. The
 * presenter is held as the common AbstractRecordingModePresenter and narrowed only when an event
 * arrives. This lets one listener class serve both BraraTixV2Presenter and VideoPresenter.
 */
package com.sec.android.app.camera.shootingmode.braratixV2;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.video.VideoPresenter;

public final class ModeVisibilityListener implements ViewVisibilityEventManager.VisibilityChangeListener {
    /**
     * The field is stored as the shared base type so the listener fits either presenter. The casts
     * in the switch are what tie each selector to a concrete class.
     */
    public final AbstractRecordingModePresenter presenter;
    public final int selector;

    public ModeVisibilityListener(AbstractRecordingModePresenter abstractRecordingModePresenter, int selector) {
        this.selector = selector;
        this.presenter = abstractRecordingModePresenter;
    }

    @Override
    public final void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean z) {
        int i = this.selector;
        AbstractRecordingModePresenter abstractRecordingModePresenter = this.presenter;
        // Selectors 0 to 2 cast the presenter to BraraTixV2Presenter, and any other value
        // casts it to VideoPresenter. Pairing a selector with the wrong presenter type throws
        // ClassCastException.
        switch (i) {
            case 0:
                BraraTixV2Presenter.onFirstViewVisibilityChanged((BraraTixV2Presenter) abstractRecordingModePresenter, viewId, z);
                return;
            case 1:
                BraraTixV2Presenter.onSecondViewVisibilityChanged((BraraTixV2Presenter) abstractRecordingModePresenter, viewId, z);
                return;
            case 2:
                BraraTixV2Presenter.onThirdViewVisibilityChanged((BraraTixV2Presenter) abstractRecordingModePresenter, viewId, z);
                return;
            default:
                VideoPresenter.dispatchShootingModeChooserMenuVisibility((VideoPresenter) abstractRecordingModePresenter, viewId, z);
                return;
        }
    }
}
