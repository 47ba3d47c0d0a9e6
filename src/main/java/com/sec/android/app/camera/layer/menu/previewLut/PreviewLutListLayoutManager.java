/*
 * Lays items out linearly and, on the first layout after pendingScrollPosition is set to a
 * position other than -1, places that item centred using itemSize and viewSize before normal
 * layout; smooth scrolls go through LutCenterSmoothScroller.
 */
package com.sec.android.app.camera.layer.menu.previewLut;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lut.menu.LutCenterSmoothScroller;

public class PreviewLutListLayoutManager extends LinearLayoutManager {
    public int itemSize;
    public int pendingScrollPosition;
    public int viewSize;

    public PreviewLutListLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int offset;
        int position = this.pendingScrollPosition;
        if (position != -1) {
            // Centres the item: a view of 1000 and an item of 200 give an offset of 400.
            offset = (this.viewSize - this.itemSize) / 2;
            scrollToPositionWithOffset(position, offset);
            // Cleared so later layout passes keep the current scroll instead of jumping back to
            // this item.
            this.pendingScrollPosition = -1;
        }
        super.onLayoutChildren(recycler, state);
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // -1 means no target, so no scroll starts.
        if (position == -1) {
            return;
        }
        // The scroller centres along whichever axis this manager scrolls.
        LutCenterSmoothScroller scrollerSmoothScroller = new LutCenterSmoothScroller(this, recyclerView.getContext());
        scrollerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(scrollerSmoothScroller);
    }
}
