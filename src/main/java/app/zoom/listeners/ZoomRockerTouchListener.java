/*
 * Handles the slider's zoom-in (type 0) and zoom-out (any other type) buttons: a press marks the
 * touch active, records its time, animates the rocker toward the matching end and starts zooming
 * through pressZoomButton, while lift or cancel goes to releaseZoomButton with that side's log id.
 * Touches are consumed only when the slider has a zoom listener; while zoomActive is set they are
 * still consumed but change nothing.
 */
package app.zoom.listeners;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;

public final class ZoomRockerTouchListener implements View.OnTouchListener {
    public final int type;
    public final ZoomRockerSlider slider;

    public ZoomRockerTouchListener(ZoomRockerSlider slider, int type) {
        this.type = type;
        this.slider = slider;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Stays false when there is no zoom listener, so the view's own touch handling still runs.
        boolean handled = false;
        ZoomRockerSlider.ZoomRockerEventListener callback;
        switch (this.type) {
            case 0: {
                if ((callback = this.slider.zoomListener) != null) {
                    // A touch arriving while zoomActive is set neither starts nor ends a press.
                    if (!this.slider.zoomActive) {
                        switch (event.getActionMasked()) {
                            // Action 0 is ACTION_DOWN. touchActive is set first because the repeat
                            // tasks (the slider's ZoomRockerSliderRunnable) stop as soon as it is false.
                            case 0: {
                                this.slider.touchActive = true;
                                this.slider.touchDownTime = SystemClock.uptimeMillis();
                                // Zoom-in aims at +10 and zoom-out at -10, matching the sign of
                                // the zoom level. pressZoomButton tells the listener of the
                                // side-button touch and the step, and repeats the zoom.
                                this.slider.animateZoomTo(10);
                                this.slider.pressZoomButton(true);
                                break;
                            }

                            // Both ACTION_UP (1) and ACTION_CANCEL (3) release, so a gesture taken
                            // over by a parent still reaches releaseZoomButton.
                            case 1:
                            case 3: {
                                this.slider.releaseZoomButton(SaLogEventId.ZOOM_ROCKER_ZOOM_IN_BUTTON, true);
                                break;
                            }

                            default:
                                break;
                        }
                    }

                    // Returning true for the down event is what makes the later up or cancel
                    // events of the gesture arrive here.
                    handled = true;
                }

                break;
            }

            default: {
                if ((callback = this.slider.zoomListener) != null) {
                    if (!this.slider.zoomActive) {
                        switch (event.getActionMasked()) {
                            case 0: {
                                this.slider.touchActive = true;
                                this.slider.touchDownTime = SystemClock.uptimeMillis();
                                // The zoom-out side mirrors type 0, with -10 as its target and
                                // false as the direction flag.
                                this.slider.animateZoomTo(-10);
                                this.slider.pressZoomButton(false);
                                break;
                            }

                            case 1:
                            case 3: {
                                this.slider.releaseZoomButton(SaLogEventId.ZOOM_ROCKER_ZOOM_OUT_BUTTON, false);
                            }

                            default:
                                break;
                        }
                    }

                    handled = true;
                }

                break;
            }
        }

        return handled;
    }
}
