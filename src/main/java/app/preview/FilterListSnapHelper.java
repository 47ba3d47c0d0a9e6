/*
 * Picks and centres one item of a horizontal filter list when scrolling settles. findSnapView
 * chooses the child whose centre lies nearest a target point. calculateDistanceToFinalSnap then
 * returns how far to scroll so that child reaches the point. Both methods work out the target from
 * the start margin of the list's parent, so the point shifts right as that margin grows. Both also
 * share one horizontal OrientationHelper, cached in a field and rebuilt whenever a different
 * layout manager is passed in.
 */
package app.preview;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class FilterListSnapHelper extends LinearSnapHelper {
    /**
     * Created lazily by either override and shared between them, so it may be null until the first
     * snap query.
     */
    public OrientationHelper orientationHelper;

    public FilterListSnapHelper(float maxFlingVelocityPx, float scaleFactor, int itemWidth) {
        super(maxFlingVelocityPx, scaleFactor, itemWidth);
    }

    @Override
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // A list that cannot scroll sideways gets a zero offset, so it never snaps.
        if (!layoutManager.canScrollHorizontally()) {
            int[] out = new int[2];
            return out;
        }

        if (orientationHelper == null || orientationHelper.getLayoutManager() != layoutManager) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        int start = orientationHelper.getDecoratedStart(targetView);
        int end = orientationHelper.getDecoratedMeasurement(targetView);
        int targetViewCenter = start + (end / 2);
        // The list's parent must carry ConstraintLayout params, or this cast throws
        // ClassCastException.
        int startPadding = ((ConstraintLayout.LayoutParams) ((View) targetView.getParent()).getLayoutParams()).getMarginStart();
        // With end 1000 and margin 40 this gives 520, and the target compared below is 520 - 40 =
        // 480.
        int parentCenter = (orientationHelper.getEnd() + startPadding) / 2;
        // Half the surplus of the view's width over the menu item size is also taken off, so a 120
        // px view with a 100 px item size scrolls 10 px less.
        int distance = targetViewCenter - (parentCenter - startPadding) -
                ((targetView.getWidth() - (int) targetView.getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size)) / 2);
        int[] out = new int[2];
        // Only the x slot is set; y stays 0.
        out[0] = distance;
        return out;
    }

    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (orientationHelper == null || orientationHelper.getLayoutManager() != layoutManager) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        View closestChild = null;
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        int closestDistance = Integer.MAX_VALUE;

        View checkFirstChild = layoutManager.getChildAt(0);
        // The margin is read through the first child's parent, and the search gives up if that
        // child is not attached.
        if (checkFirstChild == null || checkFirstChild.getParent() == null) return null;
        int startPadding = ((ConstraintLayout.LayoutParams) ((View) checkFirstChild.getParent()).getLayoutParams()).getMarginStart();
        // As in calculateDistanceToFinalSnap, children are compared with this centre after
        // taking the margin off.
        int parentCenter = (orientationHelper.getEnd() + startPadding) / 2;
        int calculated_center = 0;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            if (child == null) {
                continue;
            }
            // Items with a leading padding view snap on the center of their content part
            View check_padding = child.findViewById(R.id.left_padding);
            if (check_padding == null) {
               calculated_center = orientationHelper.getDecoratedStart(child)
                        + (orientationHelper.getDecoratedMeasurement(child) / 2);
            } else {
                // A leading padding view moves the measured centre right by half its width: start
                // 0, width 200 and padding 40 give 120 instead of 100.
                calculated_center = orientationHelper.getDecoratedStart(child)
                        + (orientationHelper.getDecoratedMeasurement(child) +
                        check_padding.getWidth()) / 2;
            }

            final int childCenter = calculated_center;
            final int distance = Math.abs(childCenter - (parentCenter - startPadding));

            // Because the test is strict, a tie keeps the earlier child.
            if (distance < closestDistance) {
                closestDistance = distance;
                closestChild = child;
            }
        }
        return closestChild;
    }
}
