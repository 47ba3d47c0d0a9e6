package com.sec.android.app.camera.layer.menu.previewLut;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sec.android.app.camera.R;

import app.preview.lut.PreviewLutItem;

import mc.CenterItemChangeListener;
import mc.PreviewLutAdapter;
import mc.PreviewLutSnapHelper;
import com.sec.android.app.camera.shootingmode.pro.interfaces.ScrollStateListener;

import oi.FontUtil;

import ti.IndexedFunction;

/**
 * Snapping list of preview LUT items whose padding lets the first and last items sit in the
 * centre.
 */
public class PreviewLutList extends IndexedFunction {
    public int initialPosition;
    public int lastPosition;
    public PreviewLutListLayoutManager layoutManager;
    public ScrollStateListener scrollStateListener;
    public int scrollOrientation;
    public PreviewLutAdapter adapter;
    public CenterItemChangeListener centerItemChangeListener;
    public boolean touchCancelled;
    public final PreviewLutSnapHelper snapHelper = new PreviewLutSnapHelper();

    public PreviewLutList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // -1 means no position has been recorded yet.
        this.lastPosition = -1;
        this.initialPosition = -1;
        this.scrollOrientation = 0;
        this.snapHelper.attachToRecyclerView(this);
    }

    @Override // android.view.View
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Action 3 is a cancel and action 0 is a down. The flag stays set from a cancel until the
        // next down. It is updated before super dispatches, so handlers see the current gesture's
        // state.
        if (ev.getActionMasked() == 3) {
            this.touchCancelled = true;
        }
        if (ev.getActionMasked() == 0) {
            this.touchCancelled = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override // android.view.View
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        Log.v("PreviewLutList", "onSizeChanged : " + w + ", " + h);
        // Padding depends on the view size, so it is recomputed on every size change.
        updatePadding();
    }

    /**
     * Caches the adapter as a side effect and returns 0 while there is none.
     */
    public final int getItemHeight() {
        PreviewLutAdapter lutAdapter = (PreviewLutAdapter) getAdapter();
        this.adapter = lutAdapter;
        if (lutAdapter != null) {
            return lutAdapter.context.getResources().getDimensionPixelSize(R.dimen.preview_lut_item_height);
        }
        return 0;
    }

    public void setCenterItemChangeListener(CenterItemChangeListener listener) {
        this.centerItemChangeListener = listener;
    }

    public void setScrollOrientation(int orientation) {
        this.scrollOrientation = orientation;
        PreviewLutListLayoutManager previewLutListLayoutManager = this.layoutManager;
        if (previewLutListLayoutManager != null) {
            previewLutListLayoutManager.setOrientation(orientation);
        }
        updatePadding();
    }

    public void setScrollStateListener(ScrollStateListener listener) {
        this.scrollStateListener = listener;
    }

    /**
     * Position 0 is measured with the "off" title instead of its item title. The position must be
     * a valid index into items. The unconstrained measure gives the natural text width, and
     * padding is added on both sides unless displayType is 1. For example, 80px of text with 12px
     * padding gives 104.
     */
    public final int measureItemWidth(int position) {
        PreviewLutAdapter lutAdapter = (PreviewLutAdapter) getAdapter();
        this.adapter = lutAdapter;
        if (lutAdapter != null) {
            Context context = lutAdapter.context;
            TextView textView = new TextView(context);
            if (position == 0) {
                textView.setText(context.getResources().getText(R.string.Title_off));
            } else {
                textView.setText(((PreviewLutItem) lutAdapter.items.get(position)).title);
            }
            textView.setTextSize(0, context.getResources().getDimension(R.dimen.preview_lut_item_text_size));
            textView.setTypeface(FontUtil.getTypeface());
            textView.measure(0, 0);
            int measuredWidth = textView.getMeasuredWidth();
            context.getResources().getDimension(R.dimen.preview_lut_item_text_padding);
            return measuredWidth + (lutAdapter.displayType != 1 ? context.getResources().getDimensionPixelSize(R.dimen.preview_lut_item_text_padding) * 2 : 0);
        }
        return 0;
    }

    public final void updatePadding() {
        PreviewLutAdapter lutAdapter = (PreviewLutAdapter) getAdapter();
        this.adapter = lutAdapter;
        // Skipped until there is an adapter with items and the view has a non-zero size.
        if (lutAdapter != null && lutAdapter.items.size() != 0 && getWidth() != 0 && getHeight() != 0) {
            if (this.scrollOrientation == 1) {
                // Top and bottom padding of half the height minus half an item centre the end
                // items. For example, height 600 and item 100 give 250.
                int top = (getHeight() / 2) - (getItemHeight() / 2);
                int bottom = (getHeight() / 2) - (getItemHeight() / 2);
                int size = this.adapter.items.size();
                setPadding(0, top, 0, bottom);
                return;
            }
            // Each side uses the width of its own end item. For example, width 1000 and a first
            // item of 200 give a left padding of 400.
            setPadding(getWidth() / 2 - measureItemWidth(0) / 2, 0, getWidth() / 2 - measureItemWidth(this.adapter.items.size() - 1) / 2, 0);
        }
    }
}
