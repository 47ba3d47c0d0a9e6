/*
 * Runnable that enlarges the touch areas of the visible items inside the first ScrollableChildView
 * child of a parent view group. Each item's extra area comes from its measured height, and the
 * SeslTouchTargetDelegate is set on the parent only when at least one item was registered.
 */
package ui.navigation;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.SeslTouchTargetDelegate;

public final class TouchDelegateSetup implements Runnable {
    public final ViewGroup parent;

    public TouchDelegateSetup(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        boolean added;
        SeslTouchTargetDelegate seslTouchTargetDelegate = new SeslTouchTargetDelegate(this.parent);
        int childCount = this.parent.getChildCount();
        View childAt = null;
        int i = 0;
        // The scan stops at the first ScrollableChildView, so any later one is ignored.
        while (true) {
            if (i >= childCount) {
                break;
            }
            View child = this.parent.getChildAt(i);
            if (child instanceof ScrollableChildView) {
                childAt = child;
                break;
            }
            i++;
        }
        // 0 is View.VISIBLE. The found child is cast to ViewGroup, so a ScrollableChildView has to
        // be one.
        if (childAt != null && childAt.getVisibility() == 0) {
            ViewGroup viewGroup = (ViewGroup) childAt;
            int itemCount = viewGroup.getChildCount();
            added = false;
            for (int i2 = 0; i2 < itemCount; i2++) {
                View item = viewGroup.getChildAt(i2);
                if (item.getVisibility() == 0) {
                    // Grow the touch target by half the item height; only the first and last items grow sideways
                    int measuredHeight = item.getMeasuredHeight() / 2;
                    // With a 48-pixel item height the inset is 24, and with three items the calls
                    // are of(24,24,0,24), of(0,24,0,24) and of(0,24,24,24). A single item is both
                    // first and last, so it gets 24 on all four sides.
                    seslTouchTargetDelegate.addTouchDelegate(item, SeslTouchTargetDelegate.ExtraInsets.of(i2 == 0 ? measuredHeight : 0, measuredHeight, i2 == itemCount - 1 ? measuredHeight : 0, measuredHeight));
                    added = true;
                }
            }
        } else {
            added = false;
        }
        // When nothing was added, the parent's existing touch delegate is left as it is.
        if (added) {
            this.parent.setTouchDelegate(seslTouchTargetDelegate);
        }
    }
}
