/*
 * Routes a view click to one of three static AeAfView click handlers, chosen by the integer fixed
 * at construction, so one listener class serves several views.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.view.View;

public final class AeAfViewClickListener implements View.OnClickListener {
    public final int id;
    public final AeAfView aeAfView;

    public AeAfViewClickListener(AeAfView aeAfView, int i) {
        this.id = i;
        this.aeAfView = aeAfView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        AeAfView aeAfView = this.aeAfView;
        // Ids other than 0 and 1, negative ones included, all reach the third handler.
        switch (i) {
            case 0:
                AeAfView.handleClick0(aeAfView, view);
                return;
            case 1:
                AeAfView.handleClick1(aeAfView, view);
                return;
            default:
                AeAfView.handleClick2(aeAfView, view);
                return;
        }
    }
}
