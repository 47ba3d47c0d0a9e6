/*
 * Snaps the horizontal carousel so that the child whose center lies nearest the layout's center
 * ends up centered. findSnapView picks that child and calculateDistanceToFinalSnap measures how
 * far its center is from the layout center. findTargetSnapPosition damps fling velocity before
 * asking LinearSnapHelper and falls back to the snap view's position. The OrientationHelper is
 * cached and rebuilt whenever a different layout manager is passed in.
 */
package app.camera.dispatch;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class CarouselSnapHelper extends LinearSnapHelper {
    /**
     * Fling velocity is scaled by this factor, so 5000 px/s reaches the base class as 1500.
     */
    private static final float FLING_SENSITIVITY = 0.3f;
    public OrientationHelper horizontalHelper;

    @Override
    public final int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        // Only the x entry is set; y stays 0, so snapping never moves vertically.
        int[] distances = new int[2];
        OrientationHelper horizontalHelper2 = getHorizontalHelper(layoutManager);
        distances[0] = (horizontalHelper2.getDecoratedMeasurement(view) / 2) + horizontalHelper2.getDecoratedStart(view);
        // Example with no padding: a child starting at 500 with width 200 in a layout of width
        // 1000 gives 600 - 500 = 100 to scroll.
        distances[0] = distances[0] - ((layoutManager.getWidth() / 2) + horizontalHelper2.getStartAfterPadding() - layoutManager.getPaddingLeft());
        return distances;
    }

    /** Returns the child whose center is closest to the horizontal center of the layout. */
    @Override
    public final View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper horizontalHelper2 = getHorizontalHelper(layoutManager);
        int childCount = layoutManager.getChildCount();
        int minDistance = Integer.MAX_VALUE;
        View view = null;
        if (childCount == 0) {
            return null;
        }
        int width = layoutManager.getWidth() / 2;
        for (int index = 0; index < childCount; index++) {
            View childAt = layoutManager.getChildAt(index);
            // The strict comparison keeps the earlier child on a tie.
            int abs = Math.abs(((horizontalHelper2.getDecoratedMeasurement(childAt) / 2) + horizontalHelper2.getDecoratedStart(childAt)) - width);
            if (abs < minDistance) {
                view = childAt;
                minDistance = abs;
            }
        }
        return view;
    }

    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int findTargetSnapPosition = super.findTargetSnapPosition(layoutManager, (int) (((float) velocityX) * FLING_SENSITIVITY), velocityY);
        View findSnapView = findSnapView(layoutManager);
        if (findSnapView == null) {
            return -1;
        }
        int position = layoutManager.getPosition(findSnapView);
        // When the base class finds no target (-1), the centered child's position is used instead.
        return findTargetSnapPosition == -1 ? position : findTargetSnapPosition;
    }

    public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper orientationHelper = this.horizontalHelper;
        if (orientationHelper == null || orientationHelper.getLayoutManager() != layoutManager) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.horizontalHelper;
    }
}
