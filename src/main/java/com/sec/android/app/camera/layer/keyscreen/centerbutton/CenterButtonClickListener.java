/*
 * Sends a click to the centre, pause or stop handler on CenterButtonView, depending on the event
 * code fixed at construction, and passes on both the owning view and the clicked view.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.view.View;

public final class CenterButtonClickListener implements View.OnClickListener {

    public final int eventType;

    public final CenterButtonView view;

    public CenterButtonClickListener(CenterButtonView centerButtonView, int i) {
        this.eventType = i;
        this.view = centerButtonView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 and 1 pick the centre and pause handlers; any other code falls to the stop
        // handler.
        switch (this.eventType) {
            case 0:
                CenterButtonView.handleCenterButtonClick(this.view, view);
                return;
            case 1:
                CenterButtonView.handlePauseButtonClick(this.view, view);
                return;
            default:
                CenterButtonView.handleStopButtonClick(this.view, view);
                return;
        }
    }
}
