/*
 * Turns gestures on ZoomView into zoom actions. A fling moves the slider. A long press on the lens
 * list, or a drag past a size threshold, starts a slider scroll. A quick tap on the visible slider
 * turns the tap point into a slider position. onDown resets the per-gesture flags and cancels the
 * pending zoom-area hide. Both kinds of scroll start go through startScroll, which checks with the
 * presenter and slider support before anything changes.
 */
package app.zoom;

import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.CameraContext;
import app.camera.settings.ZoomControlType;
import com.sec.android.app.camera.layer.keyscreen.zoom.slider.ZoomSliderView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;

public final class ZoomGestureListener implements GestureDetector.OnGestureListener {
    public final ZoomView view;
    /**
     * Set on each down and cleared by the first onScroll that passes the threshold, so one gesture
     * starts at most one scroll.
     */
    public boolean scrollPending;
    /**
     * Starts true and is cleared by onDown; onLongPress does nothing while it is true, which its
     * log ties to a touch that has already ended.
     */
    public boolean tapValid;
    public long downTime;

    public ZoomGestureListener(ZoomView zoomView) {
        this.view = zoomView;
        this.tapValid = true;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        this.scrollPending = true;
        this.tapValid = false;
        // Wall-clock time of the down, which onSingleTapUp uses to reject slow taps.
        this.downTime = System.currentTimeMillis();
        this.view.removeZoomAreaHideMessage();
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        ZoomView zoomView = this.view;
        if (zoomView.zoomAreaVisible) {
            // The velocity is negated and scaled by 0.7, so a fling of 1000 px/s to the right
            // flings the slider by -700; nothing happens unless the zoom area is shown.
            zoomView.zoomSlider.fling((int) (-velocityX * 0.7f));
        }
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        ZoomView zoomView = this.view;
        if (zoomView.binding.lensList.isAnimationRunning()) {
            Log.w("ZoomView", "onLongPress : Returned because animation running");
        } else if (this.tapValid) {
            Log.w("ZoomView", "onLongPress : Returned because long press triggered after touch up or cancel");
        } else {
            Rect rect = new Rect();
            zoomView.binding.lensList.getGlobalVisibleRect(rect);
            // Raw screen coordinates are compared with the list's on-screen rect, so only a long
            // press that lands on the lens list starts a scroll.
            if (rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                startScroll(motionEvent, CameraContext.InputType.VIEW_LONG_CLICK);
            }
        }
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        float dimension = this.view.getResources().getDimension(R.dimen.multi_recording_list_scroll_threshold);
        // The larger of the two distances for this event must reach the threshold; with a 10 px
        // threshold, a move of (4, -12) passes and (6, 6) does not.
        if (!this.scrollPending || Math.max(Math.abs(distanceX), Math.abs(distanceY)) < dimension) {
            return false;
        }
        this.scrollPending = false;
        startScroll(motionEvent2, CameraContext.InputType.SCREEN_TOUCH);
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        int position;
        // A tap held longer than 260 ms is not treated as a tap.
        if (((int) (System.currentTimeMillis() - this.downTime)) > 260) {
            return false;
        }
        ZoomView zoomView = this.view;
        ZoomSliderView zoomSlider = zoomView.zoomSlider;
        // 0 is View.VISIBLE, and the presenter can still refuse the touch.
        if (zoomView.binding.sliderLayout.getVisibility() == 0 && zoomView.presenter.onTouchEventRequested()) {
            // The tap's offset from the view's centre is added to the current scroll. With width
            // 1000 at orientation 0, rawX 700 gives scrollX + 200; at 90, rawY 700 gives scrollX -
            // 200; at -90, rawY is used unflipped.
            position = zoomSlider.getScrollX();
            int orientation = zoomView.orientation;
            if (orientation == 90) {
                position += (int) ((((float) zoomView.getWidth()) / 2.0f) - motionEvent.getRawY());
            } else {
                position += (int) ((orientation == -90 ? motionEvent.getRawY() : motionEvent.getRawX()) - (((float) zoomView.getWidth()) / 2.0f));
            }
            zoomView.setZoomBarVisibility(zoomSlider.getChangeZoomLevel(position));
        }
        return false;
    }

    public final void startScroll(MotionEvent motionEvent, CameraContext.InputType inputType) {
        ZoomView zoomView = this.view;
        // The presenter's consent is checked before slider support, and touchInSliderArea is set
        // before the presenter and then the slider are told that the scroll started.
        if (!zoomView.presenter.onTouchEventRequested()) {
            Log.w("ZoomView", "onScrollStart: returned because touch event is not available");
        } else if (zoomView.supportUiSet.contains(ZoomControlType.SLIDER)) {
            zoomView.touchInSliderArea = true;
            zoomView.presenter.onScrollStart(inputType);
            zoomView.zoomSlider.onScrollStart(motionEvent, zoomView.getWidth());
        } else {
            Log.w("ZoomView", "onScrollStart: returned because slider is not supported");
        }
    }
}
