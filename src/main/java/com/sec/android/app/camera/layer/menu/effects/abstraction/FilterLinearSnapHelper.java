/*
 * Snaps a scrolling filter list so that the item nearest a margin-adjusted centre settles on that
 * centre. findSnapView picks the child through findCenterView, and calculateDistanceToFinalSnap
 * then gives the horizontal offset that scrolls that view into place. Vertical lists use
 * LinearSnapHelper's own distance. Both paths read ConstraintLayout.LayoutParams from the
 * children's parent, so any other parent layout type throws ClassCastException.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import com.sec.android.app.camera.R;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;


public class FilterLinearSnapHelper extends LinearSnapHelper {
    /**
     * Cached per layout manager and rebuilt by the getters when the layout manager changes.
     */
    private OrientationHelper mHorizontalHelper;
    private OrientationHelper mVerticalHelper;

    public FilterLinearSnapHelper(float millisecondsPerInch, float horizontalSnapPrecision, int marginDp) {
        super(millisecondsPerInch, horizontalSnapPrecision, marginDp);
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        View firstChild = layoutManager.getChildAt(0);
        if (firstChild == null || firstChild.getParent() == null) {
            return null;
        }
        // The parent's start margin widens the span used for centring, so the centre is measured
        // from before the helper's start.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((View) firstChild.getParent()).getLayoutParams();
        int marginStart = layoutParams.getMarginStart();
        // Midpoint of the span from -marginStart to end. For example, end 1000 and marginStart 100
        // give 1100/2 - 100 = 450.
        int containerCenter = (helper.getEnd() + marginStart) / 2 - marginStart;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child != null) {
                View leftPadding = child.findViewById(R.id.left_padding);
                // On tablets the left padding view is ignored, so every child takes the
                // plain-centre branch.
                if (leftPadding == null || CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    leftPadding = null;
                }
                int childCenter;
                if (leftPadding != null) {
                    int childStart = helper.getDecoratedStart(child);
                    int paddingWidth = CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)
                            ? -leftPadding.getHeight()
                            : leftPadding.getWidth();
                    // Half the padding width is added to the centre. For example, start 200,
                    // measurement 120 and padding 20 give 70 + 200 = 270, where the plain centre
                    // would be 260.
                    childCenter = (helper.getDecoratedMeasurement(child) + paddingWidth) / 2 + childStart;
                } else {
                    childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
                }
                int distance = Math.abs(childCenter - containerCenter);
                // The comparison is strict, so on a tie the earlier child is kept.
                if (distance < minDistance) {
                    minDistance = distance;
                    closestChild = child;
                }
            }
        }
        return closestChild;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // Rebuilt when the layout manager is swapped, so measurements never come from a stale
        // manager.
        if (this.mHorizontalHelper == null || this.mHorizontalHelper.getLayoutManager() != layoutManager) {
            this.mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.mHorizontalHelper;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.mVerticalHelper == null || this.mVerticalHelper.getLayoutManager() != layoutManager) {
            this.mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return this.mVerticalHelper;
    }

    @Override // androidx.recyclerview.widget.LinearSnapHelper, androidx.recyclerview.widget.SnapHelper
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Vertical lists skip the custom centring entirely.
        if (layoutManager.canScrollVertically()) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        // out[1] stays 0, because only horizontal movement is computed here.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            int childStart = helper.getDecoratedStart(targetView) + (helper.getDecoratedMeasurement(targetView) / 2);
            int marginStart = ((ConstraintLayout.LayoutParams) ((View) targetView.getParent()).getLayoutParams()).getMarginStart();
            // Distance from the child's plain centre to the same margin-adjusted centre that
            // findCenterView uses.
            int dx = childStart - ((helper.getEnd() + marginStart) / 2 - marginStart);
            int itemWidth = (int) targetView.getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size);
            // Removes half the width beyond the nominal item size. For example, width 160 and size
            // 120 subtract 20, so the nominal item area is centred rather than the whole view.
            dx -= (targetView.getWidth() - itemWidth) / 2;
            out[0] = dx;
        } else {
            // A layout manager that scrolls in neither direction gets no snap movement.
            out[0] = 0;
        }
        return out;
    }

    @Override // androidx.recyclerview.widget.LinearSnapHelper, androidx.recyclerview.widget.SnapHelper
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Measures along the horizontal axis when the manager scrolls horizontally, and along the
        // vertical axis otherwise.
        return findCenterView(layoutManager,
                layoutManager.canScrollHorizontally() ? getHorizontalHelper(layoutManager) : getVerticalHelper(layoutManager));
    }
}
