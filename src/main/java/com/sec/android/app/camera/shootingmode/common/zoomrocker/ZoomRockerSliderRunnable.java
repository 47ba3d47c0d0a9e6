/*
 * Gives each of four deferred slider actions its own Runnable instance bound to the same
 * ZoomRockerSlider, with the kind code choosing the action: a drag position check, a plus or minus
 * long-press check, or hiding.
 */
package com.sec.android.app.camera.shootingmode.common.zoomrocker;

public final class ZoomRockerSliderRunnable implements Runnable {
    public final int         kind;
    public final ZoomRockerSlider slider;

    public ZoomRockerSliderRunnable(ZoomRockerSlider slider, int n) {
        this.kind = n;
        this.slider = slider;
    }

    @Override
    public final void run() {
        // Codes 0, 1 and 2 are matched explicitly; any other value, negatives included, runs
        // applyHide, so an unknown code hides the slider instead of failing.
        switch (kind) {
            case 0:
                ZoomRockerSlider slider = this.slider;
                ZoomRockerSlider.checkDragPosition(slider);
                break;
            case 1:
                ZoomRockerSlider slider1 = this.slider;
                ZoomRockerSlider.checkPlusButtonLongPress(slider1);
                break;
            case 2:
                ZoomRockerSlider slider2 = this.slider;
                ZoomRockerSlider.checkMinusButtonLongPress(slider2);
                break;
            default:
                ZoomRockerSlider slider3 = this.slider;
                ZoomRockerSlider.applyHide(slider3);
                break;
        }
    }
}
