/*
 * One Runnable class serves four slider jobs chosen by type: 0 checks the drag position, 1 and 2
 * repeat a zoom-in or zoom-out step, and any other type hides the slider. The repeating types
 * reschedule their task on the slider's handler every 10 ms while touchActive stays true and a
 * zoom listener is set, so clearing touchActive ends the loop after at most one more tick.
 */
package app.zoom.listeners;

import android.view.View;

import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;

public final class ZoomRockerRunnable implements Runnable {
    public final int type;
    public final ZoomRockerSlider slider;

    public ZoomRockerRunnable(ZoomRockerSlider slider, int type) {
        this.type = type;
        this.slider = slider;
    }

    @Override
    public final void run() {
        ZoomRockerCallback callback;
        switch (this.type) {
            case 0: {
                ZoomRockerSlider.checkDragPosition(this.slider);
                break;
            }
            case 1: {
                if ((callback = this.slider.zoomListener) != null
                        && (this.slider.touchActive)) {
                    ((ZoomRockerController) callback).stepZoom(true);
                    // Removing before posting leaves at most one pending zoom-in task, so starting
                    // the repeat twice does not double the step rate.
                    this.slider.handler.removeCallbacks(this.slider.zoomInTask);
                    this.slider.handler.postDelayed(this.slider.zoomInTask, 10);
                }

                break;
            }
            case 2: {
                if ((callback = this.slider.zoomListener) != null
                        && (this.slider.touchActive)) {
                    ((ZoomRockerController) callback).stepZoom(false);
                    this.slider.handler.removeCallbacks(this.slider.zoomOutTask);
                    this.slider.handler.postDelayed(this.slider.zoomOutTask, 10);
                }

                break;
            }
            default: {
                this.slider.setVisibility(View.INVISIBLE);
            }
        }
    }
}
