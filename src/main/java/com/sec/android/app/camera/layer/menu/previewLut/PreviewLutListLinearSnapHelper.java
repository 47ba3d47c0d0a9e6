/*
 * Snaps a horizontal RecyclerView so the child nearest the container's middle comes to rest
 * centered, and damps flings first. findSnapView picks that child through findCenterView,
 * calculateDistanceToFinalSnap gives the horizontal scroll that centers it, and
 * findTargetSnapPosition scales fling speed before asking the parent class for a target. All share
 * one cached OrientationHelper.
 */
package com.sec.android.app.camera.layer.menu.previewLut;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PreviewLutListLinearSnapHelper extends LinearSnapHelper {
    private OrientationHelper mHorizontalHelper;


    /**
     * childEnd holds the child's center, start plus half its decorated width, compared with half
     * the layout width; with center 540, a child starting at 480 and 100 wide scores 10. Strict
     * less-than keeps the first child on ties; no children gives null.
     */
    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        int minDistance = Integer.MAX_VALUE;
        View closestView = null;
        int center = layoutManager.getWidth() / 2;
        for (int ii = 0; ii < childCount; ii++) {
            View child = layoutManager.getChildAt(ii);

            int childStart = orientationHelper.getDecoratedStart(child);

            int childEnd = childStart + orientationHelper.getDecoratedMeasurement(child) / 2;
            int absDistance = Math.abs(childEnd - center);

            if (absDistance < minDistance) {
                closestView = child;
                minDistance = absDistance;
            }
        }
        return closestView;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // Rebuilt only when there is none yet or a different layout manager is passed.
        if (mHorizontalHelper == null || mHorizontalHelper.getLayoutManager() != layoutManager) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        OrientationHelper orientationhelper = getHorizontalHelper(layoutManager);
        int childStart = orientationhelper.getDecoratedStart(targetView);
        int childCenter = childStart + (orientationhelper.getDecoratedMeasurement(targetView) / 2);
        int containerCenter = ((orientationhelper.getStartAfterPadding() +
                (layoutManager.getWidth() / 2)) - layoutManager.getPaddingLeft());
        out[0] = childCenter - containerCenter;
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper orientationHelper = getHorizontalHelper(layoutManager);
        return findCenterView(layoutManager, orientationHelper);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Velocity X is scaled by 0.3 and truncated, so 3000 becomes 900 and a fling travels fewer
        // items.
        int targetPos = super.findTargetSnapPosition(layoutManager, (int) (velocityX * VELOCITY_ADJUSTMENT_VALUE), velocityY);
        View currentView = findSnapView(layoutManager);
        // With no children laid out this returns NO_POSITION even if the parent found a target.
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }
        int currentPos = layoutManager.getPosition(currentView);
        if (targetPos == RecyclerView.NO_POSITION) {
            return currentPos;
        } else {
            return targetPos;
        }
    }

    private static final float VELOCITY_ADJUSTMENT_VALUE = 0.3f;
}
