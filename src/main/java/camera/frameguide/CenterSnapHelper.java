/*
 * Snaps a RecyclerView so that the child whose center is nearest the middle of the layout manager
 * ends up exactly centered. findSnapView picks that child, and calculateDistanceToFinalSnap
 * measures how far its center sits from the middle along the scroll axis. findTargetSnapPosition
 * cuts fling velocity to a quarter, lets LinearSnapHelper choose a target, and falls back to the
 * centered child. Both measuring methods share one cached OrientationHelper, which is rebuilt
 * whenever a different layout manager is passed in.
 */
package camera.frameguide;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class CenterSnapHelper extends LinearSnapHelper {
    /**
     * Cached helper for the current scroll axis; null until the first snap call, and replaced
     * whenever it belongs to another layout manager.
     */
    public OrientationHelper orientationHelper;

    @Override
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        int[] iArr = new int[2];
        OrientationHelper orientationHelper2 = this.orientationHelper;
        // Rebuild the helper lazily, so one snap helper can serve a list whose layout manager or
        // orientation is swapped, without measuring along the wrong axis.
        if (orientationHelper2 == null || orientationHelper2.getLayoutManager() != layoutManager) {
            this.orientationHelper = layoutManager.canScrollVertically() ? OrientationHelper.createVerticalHelper(layoutManager) : OrientationHelper.createHorizontalHelper(layoutManager);
        }
        OrientationHelper orientationHelper3 = this.orientationHelper;
        // Center of the child along the scroll axis, in the parent's coordinates: decorated start
        // plus half of the decorated size.
        int decoratedStart = orientationHelper3.getDecoratedMeasurement(view) / 2 + orientationHelper3.getDecoratedStart(view);
        if (layoutManager.canScrollVertically()) {
            // Signed offset of the child's center from the viewport's middle; for example, with
            // center 700 and height 1000 this gives 200, and the other axis stays 0.
            iArr[1] = decoratedStart - (layoutManager.getHeight() / 2);
        } else {
            iArr[0] = decoratedStart - (layoutManager.getWidth() / 2);
        }
        return iArr;
    }

    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        int i;
        View view = null;
        OrientationHelper orientationHelper2 = this.orientationHelper;
        if (orientationHelper2 == null || orientationHelper2.getLayoutManager() != layoutManager) {
            this.orientationHelper = layoutManager.canScrollVertically() ? OrientationHelper.createVerticalHelper(layoutManager) : OrientationHelper.createHorizontalHelper(layoutManager);
        }
        OrientationHelper orientationHelper3 = this.orientationHelper;
        int childCount = layoutManager.getChildCount();
        // An empty list has nothing to snap to, and callers treat null as no snap.
        if (childCount == 0) {
            return null;
        }
        if (layoutManager.canScrollVertically()) {
            i = layoutManager.getHeight() / 2;
        } else {
            i = layoutManager.getWidth() / 2;
        }
        // Start from the largest int so that the first child always becomes the initial best
        // match.
        int i2 = Integer.MAX_VALUE;
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = layoutManager.getChildAt(i3);
            int decoratedMeasurement = (orientationHelper3.getDecoratedMeasurement(childAt) / 2) + orientationHelper3.getDecoratedStart(childAt);
            int abs = Math.abs(decoratedMeasurement - i);
            // Strict less-than keeps the earlier child on a tie; for example, with middle 500,
            // child centers 400 and 600 are both 100 away, so the first one wins.
            if (abs < i2) {
                view = childAt;
                i2 = abs;
            }
        }
        return view;
    }

    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int i, int i2) {
        // Damp the fling velocity along the scroll axis so a fling moves fewer items.
        int i3 = i2;
        if (layoutManager.canScrollHorizontally()) {
            i = (int) (((float) i) * 0.25f);
        }
        if (layoutManager.canScrollVertically()) {
            i3 = (int) (((float) i2) * 0.25f);
        }
        // The damped velocities go to LinearSnapHelper; for example, a horizontal fling of 4000
        // px/s is treated as 1000 px/s, so the list travels fewer items.
        int findTargetSnapPosition = super.findTargetSnapPosition(layoutManager, i, i3);
        View findSnapView = findSnapView(layoutManager);
        if (findSnapView == null) {
            return -1;
        }
        int position = layoutManager.getPosition(findSnapView);
        // When the base class finds no target, snap to the child currently nearest the center
        // instead of leaving the list between items.
        if (findTargetSnapPosition == -1) {
            return position;
        }
        return findTargetSnapPosition;
    }
}
