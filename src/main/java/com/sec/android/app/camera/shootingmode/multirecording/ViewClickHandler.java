/*
 * Routes a click to one of three PiP size menu handlers on the view by the stored selector,
 * passing the clicked view along.
 */
package com.sec.android.app.camera.shootingmode.multirecording;

import android.view.View;

public final class ViewClickHandler implements View.OnClickListener {
    public final int selector;
    public final MultiRecordingView view;

    public ViewClickHandler(MultiRecordingView multiRecordingView, int i) {
        this.selector = i;
        this.view = multiRecordingView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.selector;
        MultiRecordingView multiRecordingView = this.view;
        switch (i) {
            case 0:
                MultiRecordingView.callPipSizeOnClick(multiRecordingView, view);
                return;
            case 1:
                MultiRecordingView.callPipSizeToggleClick(multiRecordingView, view);
                return;
            // Selectors other than 0 and 1, including 2, run the size-off handler.
            default:
                MultiRecordingView.callPipSizeOffClick(multiRecordingView, view);
                return;
        }
    }
}
