package app.zoom.listeners;

import android.view.View;

import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;

/**
 * Type 0 repeats proportional zoom, 1 and 2 repeat single zoom-in and zoom-out steps, and any
 * other type hides the slider.
 */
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
                // Each pass reschedules itself only while touchActive is true, so clearing it ends
                // the repeat loop.
                if ((callback = this.slider.zoomListener) != null && (this.slider.touchActive)) {
                    int zoomLevel = this.slider.zoomLevel;
                    ZoomRockerController controller = (ZoomRockerController) callback;
                    controller.lastZoomLevel = zoomLevel;
                    // Smaller deflections zoom slower. Level 40 gives 0.6 and ratio 0.24, level 70
                    // gives 0.8 and ratio 0.56, and level -90 gives 1 and ratio -0.9.
                    float speedFactor = Math.abs(zoomLevel) < 50 ? 0.6f : Math.abs(zoomLevel) < 80 ? 0.8f : 1f;
                    float zoomRatio = ((float) zoomLevel * speedFactor) / 100f;
                    boolean atFullSpeed = true;
                    if (Math.abs(zoomLevel) < 100) {
                        atFullSpeed = false;
                    }

                    // Notify once when full speed is reached at the zoom edge in the current direction
                    if (atFullSpeed && !controller.atFullSpeed
                            && (zoomLevel > 0 ? controller.atMinZoomEdge : controller.atMaxZoomEdge)) {
                        controller.notifyZoomLimit();
                    }

                    // This is stored after the check, so the limit notice fires only on the pass
                    // that first reaches full speed.
                    controller.atFullSpeed = atFullSpeed;
                    controller.changeZoomBy(zoomRatio);
                    // Removing before posting leaves at most one pending repeat, so the loop runs
                    // about every 10 ms and never doubles up.
                    this.slider.handler.removeCallbacks(this.slider.zoomRepeatTask);
                    this.slider.handler.postDelayed(this.slider.zoomRepeatTask, 10);
                }

                break;
            }
            case 1: {
                if ((callback = this.slider.zoomListener) != null
                        && (this.slider.touchActive)) {
                    ((ZoomRockerController) callback).stepZoom(true);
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
