/*
 * Routes view clicks to static handlers on NightSelectTimeIndicator or NightView, chosen by the
 * action code fixed at construction. The stored ViewGroup is cast to whatever type the chosen
 * handler expects, so the code and the ViewGroup must be paired correctly.
 */
package com.sec.android.app.camera.shootingmode.night;

import android.view.View;
import android.view.ViewGroup;

public final class IndicatorClickListener implements View.OnClickListener {
    public final int action;
    public final ViewGroup viewGroup;

    public IndicatorClickListener(ViewGroup viewGroup, int i) {
        this.action = i;
        this.viewGroup = viewGroup;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ViewGroup viewGroup = this.viewGroup;
        // Codes 0 to 2 need a NightSelectTimeIndicator and any other code needs a NightView; a
        // mismatched pair throws ClassCastException on the first click.
        switch (i) {
            case 0:
                NightSelectTimeIndicator.onExpandClickedBridge((NightSelectTimeIndicator) viewGroup, view);
                return;
            case 1:
                NightSelectTimeIndicator.onAutoOptionClickedBridge((NightSelectTimeIndicator) viewGroup, view);
                return;
            case 2:
                NightSelectTimeIndicator.onMaxOptionClickedBridge((NightSelectTimeIndicator) viewGroup, view);
                return;
            default:
                NightView.dispatchCaptureStopClick((NightView) viewGroup, view);
                return;
        }
    }
}
