/*
 * Receives view visibility events for a ProPresenter and sends each event's view id and visible
 * flag to one of fourteen presenter methods. The method is chosen by an integer code fixed at
 * construction. Beyond the presenter and the code, the listener keeps no state, so every call is a
 * straight pass-through with no filtering.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

public final class ProPresenterVisibilityListener implements ViewVisibilityEventManager.VisibilityChangeListener {

    // Selects which presenter method handles the visibility change.
    public final int type;

    /**
     * Typed as ProPresenter, so no branch casts. Any code, even one out of range, reaches a valid
     * method.
     */
    public final ProPresenter presenter;

    public ProPresenterVisibilityListener(ProPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override // com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.VisibilityChangeListener
    public final void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean visible) {
        int type = this.type;
        ProPresenter proPresenter = this.presenter;
        // Neither viewId nor visible is checked here; both reach the chosen method unchanged,
        // whichever view raised the event.
        switch (type) {
            // Codes 0, 1, 4 and 6 each reach a different popup visibility method. Swapping these
            // codes between instances changes the handling, even though the names look alike.
            case 0:
                ProPresenter.dispatchPopupVisibilityRefresh(proPresenter, viewId, visible);
                break;
            case 1:
                ProPresenter.dispatchPopupVisibilityChanged(proPresenter, viewId, visible);
                break;
            case 2:
                ProPresenter.dispatchColorTuneVisibilityChanged(proPresenter, viewId, visible);
                break;
            case 3:
                ProPresenter.dispatchProTipsVisibilityChanged(proPresenter, viewId, visible);
                break;
            case 4:
                ProPresenter.dispatchPopupVisibilityNotice(proPresenter, viewId, visible);
                break;
            case 5:
                ProPresenter.dispatchRalvoDorVisibilityChanged(proPresenter, viewId, visible);
                break;
            case 6:
                ProPresenter.dispatchPopupVisibilityUpdate(proPresenter, viewId, visible);
                break;
            case 7:
                ProPresenter.dispatchQuickSettingListVisibilityChanged(proPresenter, viewId, visible);
                break;
            case 8:
                ProPresenter.dispatchLogTipsVisibilityChanged(proPresenter, viewId, visible);
                break;
            case 9:
                ProPresenter.dispatchDralaTiaVisibilityChanged(proPresenter, viewId, visible);
                break;
            case 10:
                ProPresenter.dispatchShootingModeChooserVisibility(proPresenter, viewId, visible);
                break;
            case 11:
                ProPresenter.dispatchTintDimmedToastVisibility(proPresenter, viewId, visible);
                break;
            case 12:
                ProPresenter.dispatchQuickSettingIndicatorSubListVisibility(proPresenter, viewId, visible);
                break;
            // Codes 13 and above, and negatives, fall through to the zoom group handler. For
            // example, code 13 or 20 calls dispatchZoomGroupVisibilityChanged.
            default:
                ProPresenter.dispatchZoomGroupVisibilityChanged(proPresenter, viewId, visible);
                break;
        }
    }
}
