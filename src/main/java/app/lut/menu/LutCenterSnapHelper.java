/*
 * Snaps a list so that the child nearest the middle of the layout manager's full width or height
 * ends up centered there. findSnapView picks the child whose decorated center lies closest to half
 * the size. calculateDistanceToFinalSnap returns how far that center sits from the middle.
 * findTargetSnapPosition damps the fling velocity before the base LinearSnapHelper projects a
 * target, and falls back to the current center child. The first two methods share one cached
 * OrientationHelper.
 */
package app.lut.menu;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class LutCenterSnapHelper extends LinearSnapHelper {
    /**
     * Created lazily and rebuilt whenever a different layout manager is passed in: the vertical
     * helper if that manager scrolls vertically, otherwise the horizontal one.
     */
    public OrientationHelper orientationHelper;

    @Override // androidx.recyclerview.widget.LinearSnapHelper, androidx.recyclerview.widget.SnapHelper
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        OrientationHelper orientationHelper;
        int size;
        int[] iArr = new int[2];
        OrientationHelper orientationHelper2 = this.orientationHelper;
        int horizontalDistance = 0;
        if (orientationHelper2 == null || orientationHelper2.getLayoutManager() != layoutManager) {
            if (layoutManager.canScrollVertically()) {
                orientationHelper = OrientationHelper.createVerticalHelper(layoutManager);
            } else {
                orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            this.orientationHelper = orientationHelper;
        }
        OrientationHelper orientationHelper3 = this.orientationHelper;
        int decoratedStart = orientationHelper3.getDecoratedStart(view);
        // Decorated start 100 and measurement 60 give a child center of 130.
        int childCenter = (orientationHelper3.getDecoratedMeasurement(view) / 2) + decoratedStart;
        if (layoutManager.canScrollVertically()) {
            size = layoutManager.getHeight();
        } else {
            size = layoutManager.getWidth();
        }
        // The middle is half the whole size, with no allowance for padding. With a width of 1080
        // the middle is 540, so a child center at 600 yields 60, and the list scrolls 60 px
        // forward.
        int center = size / 2;
        if (layoutManager.canScrollVertically()) {
            iArr[1] = childCenter - center;
        } else {
            horizontalDistance = childCenter - center;
        }
        // Only the scrolling axis gets a nonzero distance; the other slot keeps 0.
        iArr[0] = horizontalDistance;
        return iArr;
    }

    @Override // androidx.recyclerview.widget.LinearSnapHelper, androidx.recyclerview.widget.SnapHelper
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper orientationHelper;
        int size;
        OrientationHelper orientationHelper2 = this.orientationHelper;
        if (orientationHelper2 == null || orientationHelper2.getLayoutManager() != layoutManager) {
            if (layoutManager.canScrollVertically()) {
                orientationHelper = OrientationHelper.createVerticalHelper(layoutManager);
            } else {
                orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
            }
            this.orientationHelper = orientationHelper;
        }
        OrientationHelper orientationHelper3 = this.orientationHelper;
        int childCount = layoutManager.getChildCount();
        // With no children there is nothing to snap to, and findTargetSnapPosition then returns
        // -1.
        if (childCount == 0) {
            return null;
        }
        if (layoutManager.canScrollVertically()) {
            size = layoutManager.getHeight();
        } else {
            size = layoutManager.getWidth();
        }
        int center = size / 2;
        int minDistance = Integer.MAX_VALUE;
        View view = null;
        for (int index = 0; index < childCount; index++) {
            View childAt = layoutManager.getChildAt(index);
            int decoratedStart = orientationHelper3.getDecoratedStart(childAt);
            int distance = Math.abs((((orientationHelper3.getDecoratedMeasurement(childAt) / 2) + decoratedStart) - center) - 0);
            // The strict comparison keeps the earlier child in layout order when two children are
            // equally far from the middle.
            if (distance < minDistance) {
                view = childAt;
                minDistance = distance;
            }
        }
        return view;
    }

    @Override // androidx.recyclerview.widget.LinearSnapHelper, androidx.recyclerview.widget.SnapHelper
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Only the velocity on the axis the manager scrolls along is scaled by 0.3, so a fling of
        // 5000 px/s reaches the base class as 1500, which shortens how far it projects the target.
        int findTargetSnapPosition = super.findTargetSnapPosition(layoutManager, layoutManager.canScrollHorizontally() ? (int) (velocityX * 0.3f) : velocityX, layoutManager.canScrollVertically() ? (int) (velocityY * 0.3f) : velocityY);
        View findSnapView = findSnapView(layoutManager);
        if (findSnapView == null) {
            return -1;
        }
        int position = layoutManager.getPosition(findSnapView);
        // When the base class finds no target (-1), the position of the child now nearest the
        // middle is used instead.
        return findTargetSnapPosition == -1 ? position : findTargetSnapPosition;
    }
}
