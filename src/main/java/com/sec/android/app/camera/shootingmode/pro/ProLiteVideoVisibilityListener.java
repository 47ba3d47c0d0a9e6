/*
 * Routes a view visibility change to one of five static ProLiteVideoPresenter handlers, passing
 * along the captured presenter, the view id and the new visibility flag. One listener class serves
 * several views, and the caseId set at construction decides which handler each instance calls.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

public final class ProLiteVideoVisibilityListener implements ViewVisibilityEventManager.VisibilityChangeListener {
    public final int caseId;
    public final ProLiteVideoPresenter presenter;

    public ProLiteVideoVisibilityListener(ProLiteVideoPresenter proLiteVideoPresenter, int i) {
        this.caseId = i;
        this.presenter = proLiteVideoPresenter;
    }

    @Override // com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.VisibilityChangeListener
    public final void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean z) {
        // Cases 0 to 3 select the slider, focus panel, tips and quick setting handlers; 4, or any
        // other value including a negative one, lands on the menu handler.
        switch (this.caseId) {
            case 0:
                ProLiteVideoPresenter.onSliderVisibilityChanged(this.presenter, viewId, z);
                return;
            case 1:
                ProLiteVideoPresenter.onFocusPanelVisibilityChanged(this.presenter, viewId, z);
                return;
            case 2:
                ProLiteVideoPresenter.onTipsVisibilityChanged(this.presenter, viewId, z);
                return;
            case 3:
                ProLiteVideoPresenter.onQuickSettingVisibilityChanged(this.presenter, viewId, z);
                return;
            default:
                ProLiteVideoPresenter.onMenuVisibilityChanged(this.presenter, viewId, z);
                return;
        }
    }
}
