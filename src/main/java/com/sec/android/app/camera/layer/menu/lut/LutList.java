/*
 * A LUT list built on AccessibleRecyclerView that can run horizontally or vertically.
 * setOrientationMode installs a new LutListLayoutManager, switches fading edges to the scroll
 * axis, tells the adapter its orientation and recomputes padding. The padding lets the first and
 * last items be centred along that axis. Item sizes come from measuring views the adapter creates:
 * widths when horizontal, and heights at a fixed width with at most two text lines when vertical.
 * Until setOrientationMode has been called, layoutManager is null and every orientation check
 * treats the list as horizontal.
 */
package com.sec.android.app.camera.layer.menu.lut;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

import app.lut.menu.LutCenterItemChangeListener;
import app.lut.menu.LutCenterSnapHelper;
import app.lut.menu.LutListAdapter;
import app.lut.menu.LutScrollStateListener;

import app.camera.ui.AccessibleRecyclerView;

public class LutList extends AccessibleRecyclerView {
    /**
     * Created and attached in the constructor, so it is bound to this list for its whole life.
     */
    public final LutCenterSnapHelper snapHelper;
    public LutCenterItemChangeListener centerItemChangeListener;
    public LutScrollStateListener scrollStateListener;
    /**
     * Set only by setOrientationMode; null means the horizontal code paths are used.
     */
    public LutListLayoutManager layoutManager;
    public LutListAdapter listAdapter;
    /**
     * Set by ACTION_CANCEL and cleared by the next ACTION_DOWN, so it tells whether the latest
     * gesture ended in a cancel.
     */
    public boolean touchCanceled;
    /**
     * Both positions start at -1, meaning no position yet.
     */
    public int pendingPosition;
    public int selectedPosition;

    public LutList(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        pendingPosition = -1;
        selectedPosition = -1;

        snapHelper = new LutCenterSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Logs the new size at verbose level under the tag LutList, then recomputes the centring
        // padding for it.
        Log.v("LutList", "onSizeChanged : " + w + ", " + h);
        updatePadding();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            touchCanceled = true;
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchCanceled = false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final boolean isPaddingOffsetRequired() {
        return true;
    }

    @Override
    public int getLeftPaddingOffset() {
        return -getPaddingLeft();
    }

    @Override
    public int getRightPaddingOffset() {
        return getPaddingRight();
    }

    @Override
    public int getTopPaddingOffset() {
        return -getPaddingTop();
    }

    @Override
    public int getBottomPaddingOffset() {
        return getPaddingBottom();
    }

    public final int measureItemSize(int position) {
        // The current adapter is also stored in listAdapter as a side effect. It must be a
        // LutListAdapter or the cast throws, and with no adapter the size is 0.
        listAdapter = (LutListAdapter) getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        if (layoutManager != null && layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            TextView textView = listAdapter.createItemView(position, R.dimen.preview_lut_vertical_item_text_size);
            textView.setMaxLines(2);
            int padding = (int) listAdapter.context.getResources().getDimension(R.dimen.preview_lut_item_text_padding);
            // Measured at exactly the adapter's item width with unspecified height, so text wraps
            // to at most two lines and the height follows.
            textView.measure(View.MeasureSpec.makeMeasureSpec(listAdapter.measureItemWidth(),
                    View.MeasureSpec.EXACTLY), 0);
            // Height is the text height plus padding on both sides, but never less than the
            // standard item height. For example, 60 px of text with 10 px padding gives 80, and an
            // item height of 96 raises it to 96.
            return Math.max(textView.getMeasuredHeight() + 2 * padding,
                    listAdapter.context.getResources().getDimensionPixelSize(R.dimen.preview_lut_item_height));
        }
        // Horizontal items are measured unconstrained, so the natural width plus padding on both
        // sides is returned.
        View itemView = listAdapter.createItemView(position, R.dimen.preview_lut_item_text_size);
        itemView.measure(0, 0);
        int padding = (int) listAdapter.context.getResources().getDimension(R.dimen.preview_lut_item_text_padding);
        return itemView.getMeasuredWidth() + 2 * padding;
    }

    public final void updatePadding() {
        if (getAdapter() == null) {
            return;
        }
        // Vertical padding is half the height minus half the first or last item's height. For
        // example, a height of 800 with a 96 px first item gives 400 - 48 = 352 px of top padding.
        if (layoutManager != null && layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            setPadding(0
                    , getHeight() / 2 - measureItemSize(0) / 2
                    , 0
                    , getHeight() / 2 - measureItemSize(getAdapter().getItemCount() - 1) / 2);
        } else {
            setPadding(getWidth() / 2 - measureItemSize(0) / 2
                    , 0
                    , getWidth() / 2 - measureItemSize(getAdapter().getItemCount() - 1) / 2
                    , 0);
        }
    }

    public final void updateFadingEdge() {
        // Only the scroll axis gets a fading edge, and each orientation has its own edge length.
        boolean verticalList = layoutManager != null
                && layoutManager.getOrientation() == RecyclerView.VERTICAL;
        setHorizontalFadingEdgeEnabled(!verticalList);
        setVerticalFadingEdgeEnabled(verticalList);
        setFadingEdgeLength(getResources()
                .getDimensionPixelSize(verticalList
                        ? R.dimen.preview_lut_vertical_fading_edge_length
                        : R.dimen.preview_lut_fading_edge_length));
    }

    public void setCenterItemChangeListener(LutCenterItemChangeListener listener) {
        centerItemChangeListener = listener;
    }

    public void setScrollStateListener(LutScrollStateListener listener) {
        scrollStateListener = listener;
    }

    public void setOrientationMode(int orientation) {
        // A request for the current orientation is ignored, so the layout manager and its scroll
        // state are kept.
        if (layoutManager != null && layoutManager.getOrientation() == orientation) {
            return;
        }
        // A fresh layout manager replaces the old one, so layout restarts in the new direction.
        // The fading edge update comes after it because updateFadingEdge reads the new
        // orientation.
        layoutManager = new LutListLayoutManager(getContext(), orientation);
        setLayoutManager(layoutManager);
        updateFadingEdge();
        LutListAdapter adapter = (LutListAdapter) getAdapter();
        if (adapter != null) {
            boolean vertical = orientation == RecyclerView.VERTICAL;
            // The adapter is rebound only when its orientation flag actually changes.
            if (adapter.vertical != vertical) {
                adapter.vertical = vertical;
                adapter.notifyDataSetChanged();
            }
            // Item sizes differ between orientations, so padding is recomputed. With no adapter
            // this step is skipped until a later size change calls updatePadding.
            updatePadding();
        }
    }
}
