/*
 * Sends a click on the select indicator to its auto handler when the type is 0, and to its manual
 * handler for any other type.
 */
package com.sec.android.app.camera.shootingmode.scan;

import android.view.View;

public final class ScanSelectIndicatorClickListener implements View.OnClickListener {
    public final int type;
    public final ScanSelectIndicator indicator;

    public ScanSelectIndicatorClickListener(ScanSelectIndicator indicator, int type) {
        this.type = type;
        this.indicator = indicator;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: ScanSelectIndicator.onAutoButtonClick(indicator, v); break;
            default: ScanSelectIndicator.onManualButtonClick(indicator, v); break;
        }
    }
}
