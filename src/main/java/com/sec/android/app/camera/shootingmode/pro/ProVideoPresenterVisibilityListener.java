/*
 * Receives view visibility events for a ProVideoPresenter and passes each event's view id and
 * visible flag to one of sixteen presenter methods. The method is chosen by an integer code fixed
 * at construction. The listener keeps nothing but the presenter and the code, so each call is a
 * direct pass-through.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

public final class ProVideoPresenterVisibilityListener implements ViewVisibilityEventManager.VisibilityChangeListener {

    // Selects which presenter method handles the visibility change.
    public final int type;

    /**
     * Typed as ProVideoPresenter, so no branch casts, and no code can cause a ClassCastException
     * here.
     */
    public final ProVideoPresenter presenter;

    public ProVideoPresenterVisibilityListener(ProVideoPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override // com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.VisibilityChangeListener
    public final void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean visible) {
        int type = this.type;
        ProVideoPresenter proVideoPresenter = this.presenter;
        // Neither viewId nor visible is checked here; both reach the chosen method unchanged,
        // whichever view raised the event.
        switch (type) {
            // Codes 0 to 14 each map to one handler in order, so code 0 reaches the first handler
            // and code 14 the fifteenth.
            case 0:
                ProVideoPresenter.onFirstViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            case 1:
                ProVideoPresenter.onSecondViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            case 2:
                ProVideoPresenter.onThirdViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            case 3:
                ProVideoPresenter.onFourthViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            case 4:
                ProVideoPresenter.onFifthViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            case 5:
                ProVideoPresenter.onSixthViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            case 6:
                ProVideoPresenter.onSeventhViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            case 7:
                ProVideoPresenter.onEighthViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            case 8:
                ProVideoPresenter.onNinthViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            case 9:
                ProVideoPresenter.onTenthViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            case 10:
                ProVideoPresenter.onEleventhViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            case 11:
                ProVideoPresenter.onTwelfthViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            case 12:
                ProVideoPresenter.onThirteenthViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            case 13:
                ProVideoPresenter.onFourteenthViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            case 14:
                ProVideoPresenter.onFifteenthViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
            // Codes 15 and above, and negatives, all fall through here. For example, code 15 or 99
            // calls onSixteenthViewVisibilityChanged.
            default:
                ProVideoPresenter.onSixteenthViewVisibilityChanged(proVideoPresenter, viewId, visible);
                break;
        }
    }
}
