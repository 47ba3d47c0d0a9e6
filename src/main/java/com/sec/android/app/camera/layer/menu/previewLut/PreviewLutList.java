package com.sec.android.app.camera.layer.menu.previewLut;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.interfaces.ScrollStateListener;

/**
 * Snapping list of preview LUT items whose padding lets the first and last items sit in the
 * centre. When the list comes to rest, the item snapped to the centre is reported once per change
 * to the CenterItemChangeListener.
 */
public class PreviewLutList extends RecyclerView {
    public interface CenterItemChangeListener {
        void onCenterItemChanged(int position);
    }

    public int initialPosition;
    public int lastPosition;
    public PreviewLutListLayoutManager layoutManager;
    public ScrollStateListener scrollStateListener;
    public int scrollOrientation;
    public PreviewLutListAdapter adapter;
    public CenterItemChangeListener centerItemChangeListener;
    public boolean touchCancelled;
    public final PreviewLutListLinearSnapHelper snapHelper = new PreviewLutListLinearSnapHelper();

    public PreviewLutList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // -1 means no position has been recorded yet.
        this.lastPosition = -1;
        this.initialPosition = -1;
        this.scrollOrientation = 0;
        this.snapHelper.attachToRecyclerView(this);
    }

    /**
     * Lays the items out along the scroll orientation and reports the centred item whenever the
     * list comes to rest on a new one; not after a cancelled touch.
     */
    public void initialize() {
        this.layoutManager = new PreviewLutListLayoutManager(getContext(), this.scrollOrientation, false);
        // No scroll is pending until initSliderCenterPosition asks for one.
        this.layoutManager.pendingScrollPosition = -1;
        setLayoutManager(this.layoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE || touchCancelled) {
                    return;
                }
                View centerView = snapHelper.findSnapView(layoutManager);
                if (centerView == null) {
                    return;
                }
                int position = layoutManager.getPosition(centerView);
                if (position != lastPosition) {
                    lastPosition = position;
                    if (centerItemChangeListener != null) {
                        centerItemChangeListener.onCenterItemChanged(position);
                    }
                }
            }
        });
    }

    /**
     * The next layout centres the item at position; it counts as the centred item already, so
     * coming to rest there reports nothing.
     */
    public void initSliderCenterPosition(int position) {
        this.initialPosition = position;
        this.lastPosition = position;
        PreviewLutListAdapter lutAdapter = (PreviewLutListAdapter) getAdapter();
        if (this.layoutManager != null && lutAdapter != null && lutAdapter.isValidPosition(position)) {
            this.layoutManager.pendingScrollPosition = position;
            this.layoutManager.itemSize = this.scrollOrientation == 1 ? getItemHeight() : lutAdapter.getChildWidth(position);
            this.layoutManager.viewSize = this.scrollOrientation == 1 ? getHeight() : getWidth();
        }
    }

    @Override // android.view.View
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag stays set from a cancel until the next down. It is updated before super
        // dispatches, so handlers see the current gesture's state.
        if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            this.touchCancelled = true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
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
        PreviewLutListAdapter lutAdapter = (PreviewLutListAdapter) getAdapter();
        this.adapter = lutAdapter;
        if (lutAdapter != null) {
            return getResources().getDimensionPixelSize(R.dimen.preview_lut_item_height);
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

    public final void updatePadding() {
        PreviewLutListAdapter lutAdapter = (PreviewLutListAdapter) getAdapter();
        this.adapter = lutAdapter;
        // Skipped until there is an adapter with items and the view has a non-zero size.
        if (lutAdapter != null && lutAdapter.getItemCount() != 0 && getWidth() != 0 && getHeight() != 0) {
            if (this.scrollOrientation == 1) {
                // Top and bottom padding of half the height minus half an item centre the end
                // items. For example, height 600 and item 100 give 250.
                int top = (getHeight() / 2) - (getItemHeight() / 2);
                int bottom = (getHeight() / 2) - (getItemHeight() / 2);
                setPadding(0, top, 0, bottom);
                return;
            }
            // Each side uses the width of its own end item, as the adapter measures it. For
            // example, width 1000 and a first item of 200 give a left padding of 400.
            setPadding(getWidth() / 2 - lutAdapter.getChildWidth(0) / 2, 0, getWidth() / 2 - lutAdapter.getChildWidth(lutAdapter.getItemCount() - 1) / 2, 0);
        }
    }
}
