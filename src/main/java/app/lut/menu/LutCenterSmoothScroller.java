package app.lut.menu;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroll that ends with the target centered in the list, not just brought into view (the
 * LUT list's and the preview LUT list's layout managers).
 */
public final class LutCenterSmoothScroller extends LinearSmoothScroller {

    public final LinearLayoutManager layoutManager;

    public LutCenterSmoothScroller(LinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public final int calculateDxToMakeVisible(View view, int i) {
        LinearLayoutManager lutListLayoutManager = this.layoutManager;
        if (!lutListLayoutManager.canScrollHorizontally()) {
            return super.calculateDxToMakeVisible(view, i);
        }
        // Example: list width 1000, view width 200 at x 100 gives (1000 - 200) / 2 - 100 = 300.
        // The view moves 300 px so its left edge is at 400. The snap preference i is ignored.
        return (int) (((lutListLayoutManager.getWidth() - view.getWidth()) / 2.0f) - view.getX());
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public final int calculateDyToMakeVisible(View view, int i) {
        LinearLayoutManager lutListLayoutManager = this.layoutManager;
        if (!lutListLayoutManager.canScrollVertically()) {
            return super.calculateDyToMakeVisible(view, i);
        }
        return (int) (((lutListLayoutManager.getHeight() - view.getHeight()) / 2.0f) - view.getY());
    }
}
