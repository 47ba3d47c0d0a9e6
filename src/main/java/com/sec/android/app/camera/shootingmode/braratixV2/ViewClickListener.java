/*
 * Lets many views share one OnClickListener class by pairing a BraraTixV2View with a fixed
 * selector. Each click is forwarded to a static handler on that view, together with the clicked
 * widget, so the handler can tell the sources apart.
 */
package com.sec.android.app.camera.shootingmode.braratixV2;

import android.view.View;

/**
 * Click listener that routes to one of four BraraTixV2View handlers, chosen once by the
 * selector.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final BraraTixV2View view;
    /**
     * Values 0 to 2 choose the first three handlers. Any other value goes to the fourth.
     */
    public final int selector;

    public ViewClickListener(BraraTixV2View braraTixV2View, int selector) {
        this.selector = selector;
        this.view = braraTixV2View;
    }

    @Override
    public final void onClick(View view) {
        int i = this.selector;
        BraraTixV2View braraTixV2View = this.view;
        switch (i) {
            case 0:
                BraraTixV2View.onFirstViewClick(braraTixV2View, view);
                return;
            case 1:
                BraraTixV2View.onSecondViewClick(braraTixV2View, view);
                return;
            case 2:
                BraraTixV2View.onThirdViewClick(braraTixV2View, view);
                return;
            default:
                BraraTixV2View.onFourthViewClick(braraTixV2View, view);
                return;
        }
    }
}
