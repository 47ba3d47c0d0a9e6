/*
 * A LinearLayoutManager for the LUT list with two additions, both using -1 as "no position".
 * First, a pending scroll position, set from outside, is applied once at the start of the next
 * layout pass, offset by half the difference of two stored values. Second, smooth scrolling runs
 * through a LutCenterSmoothScroller.
 */
package com.sec.android.app.camera.layer.menu.lut;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lut.menu.LutCenterSmoothScroller;

public class LutListLayoutManager extends LinearLayoutManager {
    public int scrollOffsetBase;
    public int scrollOffsetSub;
    public int pendingScrollPosition;

    public LutListLayoutManager(Context context, int orientation) {
        // Layout is never reversed.
        super(context, orientation, false);
        scrollOffsetBase = 0;
        scrollOffsetSub = 0;
        pendingScrollPosition = -1;
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The pending position is consumed once and then reset to -1, so later layouts do not jump
        // back. For example, a base of 1080 and a sub of 200 give an offset of (1080 - 200) / 2 =
        // 440.
        if (pendingScrollPosition != -1) {
            int offset = (scrollOffsetBase - scrollOffsetSub) / 2;
            scrollToPositionWithOffset(pendingScrollPosition, offset);
            pendingScrollPosition = -1;
        }
        // The scroll target is set before the default layout runs so that this pass lays children
        // out around it.
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Position -1 starts no scroll.
        if (position == -1) {
            return;
        }
        LutCenterSmoothScroller scroller = new LutCenterSmoothScroller(this, recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
