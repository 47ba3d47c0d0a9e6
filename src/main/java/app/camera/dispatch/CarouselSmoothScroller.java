/*
 * Smooth scroller that lands the target item at the carousel's center rather than just in view.
 * RecyclerView times the scroll through calculateSpeedPerPixel, then calls onTargetFound once the
 * target is laid out, and that method builds the final action from the centering offset.
 */
package app.camera.dispatch;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.interpolator.PresetPathInterpolator;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.CarouselLayoutManager;

public final class CarouselSmoothScroller extends LinearSmoothScroller {
    public final CarouselLayoutManager manager;

    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.manager = carouselLayoutManager;
    }

    /** Horizontal offset that brings the view to the center of the layout. */
    @Override
    public final int calculateDxToMakeVisible(View view, int snapPreference) {
        // snapPreference is ignored. Example: layout width 1000 and view width 200 at x 100 give
        // (1000 - 200) / 2 - 100 = 300.
        return (int) ((((float) (this.manager.getWidth() - view.getWidth())) / 2.0f) - view.getX());
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The base value is milliseconds per pixel, so a larger resource integer gives a slower
        // scroll.
        return super.calculateSpeedPerPixel(displayMetrics) * ((float) this.manager.context.getResources().getInteger(R.integer.shooting_mode_list_scroll_speed_adjustment_value));
    }

    @Override
    public final void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        int calculateDxToMakeVisible = calculateDxToMakeVisible(view, getHorizontalSnapPreference());
        int calculateDyToMakeVisible = calculateDyToMakeVisible(view, getVerticalSnapPreference());
        int calculateTimeForDeceleration = calculateTimeForDeceleration((int) Math.sqrt((double) ((calculateDyToMakeVisible * calculateDyToMakeVisible) + (calculateDxToMakeVisible * calculateDxToMakeVisible))));
        // Zero distance gives zero time, so an already centered view leaves the action unchanged.
        if (calculateTimeForDeceleration > 0) {
            action.update(-calculateDxToMakeVisible, -calculateDyToMakeVisible, calculateTimeForDeceleration, new PresetPathInterpolator(0.0f, 0.0f, 0.2f, 1.0f));
        }
    }
}
