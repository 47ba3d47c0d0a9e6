/*
 * Routes a click on one of the menu's option buttons to the matching RalvoDorView handler, chosen
 * by the position fixed when this listener is built.
 */
package com.sec.android.app.camera.layer.menu.ralvodor;

import android.view.View;

public final class RalvoDorClickListener implements View.OnClickListener {
    public final int position;
    public final RalvoDorView view;

    public RalvoDorClickListener(RalvoDorView ralvoDorView, int i) {
        this.position = i;
        this.view = ralvoDorView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.position;
        RalvoDorView ralvoDorView = this.view;
        // Positions 0 and 1 pick the first and second handlers; every other value, negatives
        // included, falls through to the third handler.
        switch (i) {
            case 0:
                ralvoDorView.onFirstItemClick(view);
                return;
            case 1:
                ralvoDorView.onSecondItemClick(view);
                return;
            default:
                ralvoDorView.onThirdItemClick(view);
                return;
        }
    }
}
