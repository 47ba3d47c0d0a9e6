/*
 * Smooth scrolls the filter list so a target item ends up centered, with a correction tied to the
 * download dot size. calculateCenterOffset measures the horizontal distance between the item's
 * center and the list's center. onTargetFound turns that distance into a decelerating scroll, with
 * a speed per pixel that depends on screen density.
 */
package filtermenu;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class FilterSmoothScroller extends LinearSmoothScroller {
    public final LinearLayoutManager layoutManager;

    public FilterSmoothScroller(LinearLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    // Horizontal distance that brings the item to the center of the list, adjusted for the download dot.
    public static int calculateCenterOffset(View parent, LinearLayoutManager lm) {
        // A null or detached view, or a vertical layout, gives 0 and so no scroll.
        if (parent == null || parent.getParent() == null || !lm.canScrollHorizontally()) {
            return 0;
        }
        View parentLayout = (View) parent.getParent();
        Resources resources = parent.getContext().getResources();
        float width = resources.getDimension(R.dimen.filter_list_v2_download_dot_width);
        int downloadDotOffset = (int) width;
        OrientationHelper orHelper = OrientationHelper.createHorizontalHelper(lm);
        int childMin = orHelper.getDecoratedStart(parent);
        int childMaxEdge = orHelper.getDecoratedMeasurement(parent) / 2;
        int childCenter = childMin + childMaxEdge;
        Object layoutParams = parentLayout.getLayoutParams();
        // The view's parent must carry ConstraintLayout.LayoutParams, or the cast throws.
        int parentLeftMargin = ((ConstraintLayout.LayoutParams) layoutParams).leftMargin;
        int parentCenter;
        // With clipToPadding, the center is the middle of the padded space. Otherwise it is the
        // midpoint of the end and the left margin, shifted back by the margin.
        if (lm.getClipToPadding()) {
            int parentMin = orHelper.getStartAfterPadding();
            int parentMaxEdge = orHelper.getTotalSpace() / 2;
            parentCenter = parentMin + parentMaxEdge;
        } else {
            parentCenter = (orHelper.getEnd() + parentLeftMargin) / 2 - parentLeftMargin;
        }
        Resources resources2 = parent.getContext().getResources();
        width = resources2.getDimension(R.dimen.filter_list_menu_item_size);
        int menuItemSize = (int) width;
        int widthDiff = parent.getWidth() - menuItemSize;
        int adjustment = 0;
        // Items wider than a menu item by at least half the dot width get half the dot width added
        // back: width 260, item 200 and dot 20 give an adjustment of 10.
        if (widthDiff >= downloadDotOffset / 2) {
            adjustment = downloadDotOffset / 2;
        }

        // With child center 700, list center 540, a width equal to the item size and no
        // adjustment, the result is 160.
        int result = childCenter - parentCenter - (parent.getWidth() - menuItemSize) + adjustment;
        return result;
    }

    @Override
    public final float calculateSpeedPerPixel(@NonNull DisplayMetrics displayMetrics) {
        // At 420 dpi a pixel takes about 0.167 ms, so 1000 pixels of linear travel take about 167
        // ms.
        return 70.0F / (float) displayMetrics.densityDpi;
    }

    @Override
    public final int getHorizontalSnapPreference() {
        // 1 equals LinearSmoothScroller.SNAP_TO_END.
        return 1;
    }

    @Override
    public final void onTargetFound(@NonNull View targetView, @NonNull RecyclerView.State state, @NonNull RecyclerView.SmoothScroller.Action action) {
        int offset = calculateCenterOffset(targetView, this.layoutManager);
        int time = this.calculateTimeForDeceleration(Math.abs(offset));
        // A zero distance yields zero time, and the action is then left unchanged.
        if (time > 0) {
            action.update(offset, 0, time, this.mDecelerateInterpolator);
        }
    }
}
