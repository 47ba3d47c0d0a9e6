/*
 * Routes view clicks to one of four static click handlers chosen by a fixed selector, passing both
 * the held view group and the clicked view.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import android.view.View;
import android.view.ViewGroup;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int selector;
    /**
     * This must be a DetailEnhancerButton for selector 0, an IntelligentView for 1, a ScanButton
     * for 2 and a TextScanButton for any other value. The cast happens only on click, so a
     * mismatch shows up then as a ClassCastException.
     */
    public final ViewGroup group;

    public ViewClickDispatcher(ViewGroup viewGroup, int i) {
        this.selector = i;
        this.group = viewGroup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                DetailEnhancerButton.handleButtonClick((DetailEnhancerButton) this.group, view);
                return;
            case 1:
                IntelligentView.nightCaptureStopButtonClicked((IntelligentView) this.group, view);
                return;
            case 2:
                ScanButton.handleClick((ScanButton) this.group, view);
                return;
            default:
                TextScanButton.invokeClick((TextScanButton) this.group, view);
                return;
        }
    }
}
