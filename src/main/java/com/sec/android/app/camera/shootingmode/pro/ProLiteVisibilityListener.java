/*
 * Routes a view visibility change to one of four static ProLitePresenter handlers with the
 * captured presenter, view id and visibility flag, so one listener class can serve several views.
 * The caseId fixed at construction picks the handler.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

public final class ProLiteVisibilityListener implements ViewVisibilityEventManager.VisibilityChangeListener {
    public final int caseId;
    public final ProLitePresenter presenter;

    public ProLiteVisibilityListener(ProLitePresenter proLitePresenter, int i) {
        this.caseId = i;
        this.presenter = proLitePresenter;
    }

    @Override // com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.VisibilityChangeListener
    public final void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean z) {
        // There is no menu case here: 3 or any other unlisted value goes to the quick setting
        // handler.
        switch (this.caseId) {
            case 0:
                ProLitePresenter.onSliderVisibilityChanged(this.presenter, viewId, z);
                return;
            case 1:
                ProLitePresenter.onFocusPanelVisibilityChanged(this.presenter, viewId, z);
                return;
            case 2:
                ProLitePresenter.onTipsVisibilityChanged(this.presenter, viewId, z);
                return;
            default:
                ProLitePresenter.onQuickSettingVisibilityChanged(this.presenter, viewId, z);
                return;
        }
    }
}
