/*
 * Routes a tips button event to the static onTipsButtonEvent of one of four pro view classes, so
 * one listener class serves all of them. The caseId set at construction picks the class.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;

public final class ProViewTipsEventListener implements ProTipsButton.ProTipsButtonEventListener {
    public final int caseId;
    public final AbstractShootingModeView view;

    public ProViewTipsEventListener(AbstractShootingModeView abstractShootingModeView, int i) {
        this.caseId = i;
        this.view = abstractShootingModeView;
    }

    @Override // com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton.ProTipsButtonEventListener
    public final void onEvent(ProTipsButton.ProTipsButtonEventListener.EventId eventId) {
        // The stored view must match the case: 0 expects ProLiteVideoView, 1 ProLiteView, 2
        // ProVideoView, any other value ProView; otherwise the cast throws.
        switch (this.caseId) {
            case 0:
                ProLiteVideoView.onTipsButtonEvent((ProLiteVideoView) this.view, eventId);
                return;
            case 1:
                ProLiteView.onTipsButtonEvent((ProLiteView) this.view, eventId);
                return;
            case 2:
                ProVideoView.onTipsButtonEvent((ProVideoView) this.view, eventId);
                return;
            default:
                ProView.onTipsButtonEvent((ProView) this.view, eventId);
                return;
        }
    }
}
