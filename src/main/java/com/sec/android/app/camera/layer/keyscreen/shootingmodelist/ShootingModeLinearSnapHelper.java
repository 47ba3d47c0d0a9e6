/*
 * Snaps a horizontal RecyclerView so that the child whose center is nearest the layout's
 * horizontal middle comes to rest at that middle. findSnapView picks that child, and
 * calculateDistanceToFinalSnap gives the x offset that centers it. findTargetSnapPosition scales
 * the fling velocity down before asking LinearSnapHelper for a target, and falls back to the
 * centered child. All three share one cached horizontal OrientationHelper, which is rebuilt
 * whenever a different layout manager is passed in.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

class ShootingModeLinearSnapHelper extends LinearSnapHelper {
    private static final float VELOCITY_ADJUSTMENT_VALUE = 0.3f;
    private OrientationHelper mHorizontalHelper;

    public ShootingModeLinearSnapHelper() {
    }

    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View view = null;
        int centerX = layoutManager.getWidth() / 2;
        // Starting at Integer.MAX_VALUE lets the first child always win the first comparison; the
        // strict < keeps the earlier child when two are equally far.
        int i = Integer.MAX_VALUE;
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = layoutManager.getChildAt(i2);
            int decoratedStart = orientationHelper.getDecoratedStart(childAt);
            // Example: a child starting at 100 with width 200 has its center at 200; in a layout
            // 500 wide the middle is 250, so the distance is 50.
            int abs = Math.abs((decoratedStart + (orientationHelper.getDecoratedMeasurement(childAt) / 2)) - centerX);
            if (abs < i) {
                view = childAt;
                i = abs;
            }
        }
        return view;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // The helper is bound to one layout manager, so it is recreated when another one arrives
        // instead of measuring against stale state.
        if (this.mHorizontalHelper == null || this.mHorizontalHelper.getLayoutManager() != layoutManager) {
            this.mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.mHorizontalHelper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View view) {
        int[] iArr = new int[2];
        OrientationHelper horizontalHelper = getHorizontalHelper(layoutManager);
        // For a horizontal helper getStartAfterPadding equals getPaddingLeft, so the target is
        // simply half the width. Example: a child spanning 300 to 400 in a 500-wide layout gives
        // 350 - 250 = 100. iArr[1] stays 0, so there is never vertical movement.
        iArr[0] = (horizontalHelper.getDecoratedStart(view) + (horizontalHelper.getDecoratedMeasurement(view) / 2))
                - (((layoutManager.getWidth() / 2) + horizontalHelper.getStartAfterPadding())
                        - layoutManager.getPaddingLeft());
        return iArr;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int i, int i2) {
        // Dampen the horizontal fling velocity so a fling moves over fewer items.
        int findTargetSnapPosition = super.findTargetSnapPosition(layoutManager,
                (int) (((float) i) * VELOCITY_ADJUSTMENT_VALUE), i2);
        // With no visible child this returns -1 (no snap), even if the base class found a target.
        View findSnapView = findSnapView(layoutManager);
        if (findSnapView == null) {
            return -1;
        }
        int position = layoutManager.getPosition(findSnapView);
        // When the base class returns -1 (no target), the currently centered child is used
        // instead.
        if (findTargetSnapPosition != -1) {
            return findTargetSnapPosition;
        }
        return position;
    }
}
