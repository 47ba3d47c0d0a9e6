/*
 * Dispatches a click to a static handler of the view group passed at construction, picking the
 * handler and the group's class by type code.
 */
package com.sec.android.app.camera.shootingmode.scan;

import android.view.View;
import android.view.ViewGroup;

public final class ScanButtonClickListener implements View.OnClickListener {
    public final int type;
    public final ViewGroup group;

    public ScanButtonClickListener(ViewGroup group, int type) {
        this.type = type;
        this.group = group;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // Each case casts the group, so a type that does not match the group's actual class
            // throws ClassCastException.
            case 0: DoneButton.bridgeInitClick((DoneButton) group, v); break;
            case 1: GalleryButton.onButtonClick((GalleryButton) group, v); break;
            case 2: ScanView.invokeNavigationButtonClick((ScanView) group, v); break;
            default: ScanZoomButton.invokeClickCallback((ScanZoomButton) group, v); break;
        }
    }
}
