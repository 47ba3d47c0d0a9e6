/*
 * A LinearSmoothScroller that, for a horizontally scrolling CenteringLayoutManager, computes a
 * horizontal distance that centers the target view. Vertical lists keep the base behavior.
 */
package camera.frameguide;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenteringSmoothScroller extends LinearSmoothScroller {
    public final CenteringLayoutManager layoutManager;

    public CenteringSmoothScroller(CenteringLayoutManager centeringLayoutManager, Context context) {
        super(context);
        this.layoutManager = centeringLayoutManager;
    }

    @Override
    public final int calculateDxToMakeVisible(View view, int i) {
        CenteringLayoutManager centeringLayoutManager = this.layoutManager;
        if (!centeringLayoutManager.canScrollHorizontally()) {
            return super.calculateDxToMakeVisible(view, i);
        }
        // Scroll so the target view ends up horizontally centered.
        return (int) ((((float) centeringLayoutManager.getWidth()) - ((float) view.getWidth())) / 2.0f - view.getX());
    }
}
