/*
 * Turns a shutter click into a call on the owning view's static click handler, picking the view
 * class by the int given at construction; ElreVioView builds it with type 1.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import android.view.View;

public final class ElreVioClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Held as the base type and cast only inside onClick, so a wrong pairing of type and target
     * fails at click time rather than when the listener is built.
     */
    public final ElreVioBaseView target;

    public ElreVioClickListener(ElreVioBaseView elreVioBaseView, int type) {
        this.type = type;
        this.target = elreVioBaseView;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ElreVioBaseView elreVioBaseView = this.target;
        // Type 0 routes to ElreVioVideoView. Every other type, including the 1 used by
        // ElreVioView, casts the target to ElreVioView.
        switch (type) {
            case 0:
                ElreVioVideoView.handleShutterClick((ElreVioVideoView) elreVioBaseView, view);
                return;
            default:
                ElreVioView.handleShutterClick((ElreVioView) elreVioBaseView, view);
                return;
        }
    }
}
