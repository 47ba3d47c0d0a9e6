/*
 * A vertical RecyclerView for the capture-view list that creates its own snap helper, layout
 * manager and item decoration for the host view to install. It turns a go-to-top control on or off
 * when the scroll offset crosses a threshold, logs one browse event per drag gesture, and
 * recomputes its side padding from its width whenever its size changes.
 */
package com.sec.android.app.camera.layer.captureview.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

import logging.QuickShotLogger;

import util.DisplayUtil;

import common.LogEventType;
import common.LogShootingMode;

import support.CaptureViewItemDecoration;
import support.CaptureViewLayoutManager;
import support.OnLayoutCompleteListener;

public class CaptureViewRecyclerView extends RecyclerView {
    /**
     * Created here but attached or detached by the host view.
     */
    public final PagerSnapHelper snapHelper;
    public final CaptureViewLayoutManager gestureHelper;
    public final CaptureViewItemDecoration itemDecoration;
    public OnLayoutCompleteListener onLayoutCompleteListener;
    /**
     * Set when a drag starts and consumed by the first onScrolled call that follows, so each drag
     * logs once.
     */
    public boolean scrolling;
    /**
     * Caches the last state so the go-to-top calls run only on a change.
     */
    public boolean goToTopVisible;

    public CaptureViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.snapHelper = new PagerSnapHelper();
        this.scrolling = false;
        this.goToTopVisible = false;
        this.gestureHelper = new CaptureViewLayoutManager(context, this);
        this.itemDecoration = new CaptureViewItemDecoration(getContext());
    }

    public OnLayoutCompleteListener getOnLayoutCompleteListener() {
        return this.onLayoutCompleteListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView
    public final void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // State 1 (DRAGGING) arms the flag and 0 (IDLE) clears it. Settling leaves it as it is.
        if (state != 0) {
            if (state == 1) {
                this.scrolling = true;
                return;
            }
            return;
        }
        this.scrolling = false;
    }

    @Override // androidx.recyclerview.widget.RecyclerView
    public final void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        int scrollOffset = computeVerticalScrollOffset();
        boolean isTablet = DisplayUtil.isTablet(getContext());
        // The thresholds are in pixels of scroll offset: 1300, or 1700 on tablets. An offset of
        // 1500 shows the control on a phone but not on a tablet.
        int goToTopThreshold = 1300;
        if (isTablet) {
            goToTopThreshold = 1700;
        }
        boolean newVisibility = scrollOffset > goToTopThreshold;
        if (newVisibility != this.goToTopVisible) {
            this.goToTopVisible = newVisibility;
            // The bottom padding is re-applied each time the control toggles.
            seslSetGoToTopEnabled(newVisibility, false);
            seslSetGoToTopBottomPadding(getResources().getDimensionPixelSize(R.dimen.capture_view_list_go_to_top_bottom_margin_multi_selection));
        }
        if (this.scrolling) {
            // A negative dy logs SCROLL_DOWN; a positive or zero dy logs SCROLL_UP.
            QuickShotLogger.log(LogEventType.CAPTURE_VIEW_BROWSE_ITEM, dy < 0 ? LogShootingMode.CAPTURE_VIEW_BROWSE_SCROLL_DOWN : LogShootingMode.CAPTURE_VIEW_BROWSE_SCROLL_UP);
            this.scrolling = false;
        }
    }

    @Override // android.view.View
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The padding depends on the width, so it is recomputed on every size change.
        updatePadding(w);
    }

    /**
     * The spare width (view width minus item width) is split by the two fractions, and the
     * shares are applied as start and end padding. Example: a 1080 width, a 900
     * item and fractions 0.1 and 0.3 give 45 and 135 as start and end padding. With both
     * fractions 0 the division is 0 by 0, and the NaN casts to 0.
     */
    public final void updatePadding(int widthSize) {
        float startPaddingPercent = getResources().getFraction(R.fraction.capture_view_list_padding_percent_start, 1, 1);
        float endPaddingPercent = getResources().getFraction(R.fraction.capture_view_list_padding_percent_end, 1, 1);
        float totalPadding = widthSize - getResources().getDimensionPixelSize(R.dimen.capture_view_list_item_width);
        float totalPaddingPercent = startPaddingPercent + endPaddingPercent;
        int bottom = getResources().getDimensionPixelSize(R.dimen.capture_view_recycler_view_bottom_padding);
        int paddingEnd = (int) ((endPaddingPercent / totalPaddingPercent) * totalPadding);
        int paddingStart = (int) ((startPaddingPercent / totalPaddingPercent) * totalPadding);
        setPaddingRelative(paddingStart, 0, paddingEnd, bottom);
        // Marks the decoration offsets as dirty and requests a layout, so items are re-laid out
        // against the new padding.
        invalidateItemDecorations();
    }

    public void setOnLayoutCompleteListener(OnLayoutCompleteListener listListener) {
        this.onLayoutCompleteListener = listListener;
    }
}
