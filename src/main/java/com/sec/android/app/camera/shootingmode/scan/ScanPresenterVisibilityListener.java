/*
 * Adapts ViewVisibilityEventManager callbacks to ScanPresenter, sending each visibility change to
 * the quick setting, filter menu or remove menu handler according to the type code given at
 * construction.
 */
package com.sec.android.app.camera.shootingmode.scan;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

public final class ScanPresenterVisibilityListener implements ViewVisibilityEventManager.VisibilityChangeListener {
    public final int type;
    public final ScanPresenter presenter;

    public ScanPresenterVisibilityListener(ScanPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        switch (type) {
            case 0: ScanPresenter.handleQuickSettingVisibility(presenter, viewId, isVisible); break;
            case 1: ScanPresenter.handleFilterMenuVisibility(presenter, viewId, isVisible); break;
            // Every type other than 0 and 1 reaches the remove-menu handler; the view id and
            // visibility flag pass through unchanged.
            default: ScanPresenter.handleRemoveMenuVisibility(presenter, viewId, isVisible); break;
        }
    }
}
