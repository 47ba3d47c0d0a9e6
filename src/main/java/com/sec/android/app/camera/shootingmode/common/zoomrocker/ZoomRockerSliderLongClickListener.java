/*
 * Turns a long press into a call to the minus or plus long-click handler on ZoomRockerSlider,
 * picked by the kind code given at construction.
 */
package com.sec.android.app.camera.shootingmode.common.zoomrocker;

import android.view.View;

public final class ZoomRockerSliderLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final ZoomRockerSlider slider;

    public ZoomRockerSliderLongClickListener(ZoomRockerSlider slider, int n) {
        this.kind = n;
        this.slider = slider;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The handler's boolean is returned unchanged, so ZoomRockerSlider decides whether the
        // press is consumed; kind 0 means minus and any other value means plus.
        switch (kind) {
            case 0:
                ZoomRockerSlider slider = this.slider;
                return ZoomRockerSlider.handleMinusButtonLongClick(slider, view);
            default:
                ZoomRockerSlider slider1 = this.slider;
                return ZoomRockerSlider.handlePlusButtonLongClick(slider1, view);
        }
    }
}
