/*
 * A horizontal ratio picker list built on AccessibleRecyclerView, with a CenterSnapHelper attached
 * at construction. Whenever the size changes, it sets left and right padding so the first and last
 * ratio labels can sit in the middle of the view. Each label's width is found by measuring a
 * throwaway TextView styled with the same text size, semi-bold typeface and padding. Drawing is
 * clipped to the view's full width. The padding offsets make fading edges start at the outer
 * bounds rather than inside the padding. Touch cancels are recorded in a flag, and listeners are
 * held for other code to use.
 */
package com.sec.android.app.camera.layer.menu.frameguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.R;

import camera.frameguide.CenterItemChangeListener;
import camera.frameguide.CenterSnapHelper;
import camera.frameguide.CenteringLayoutManager;
import camera.frameguide.RatioAdapter;
import camera.frameguide.ScrollStateListener;

import app.camera.ui.AccessibleRecyclerView;

import app.camera2.TypefaceUtil;

public class FrameGuideRatioList extends AccessibleRecyclerView {
    /**
     * Created and attached in the constructor, so it is bound to this list for the list's whole
     * life.
     */
    public final CenterSnapHelper snapHelper;

    /**
     * Reused in every dispatchDraw so drawing allocates no Rect per frame.
     */
    public final Rect clipBounds;

    public CenterItemChangeListener centerItemChangeListener;
    public ScrollStateListener scrollStateListener;

    public CenteringLayoutManager ratioSelectionHelper;

    /**
     * Set by ACTION_CANCEL and cleared by the next ACTION_DOWN, so it reports whether the latest
     * gesture ended in a cancel.
     */
    public boolean touchCanceled;

    /**
     * Both positions start at -1, meaning no position yet.
     */
    public int selectedPosition;
    public int pendingPosition;

    public FrameGuideRatioList(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);

        clipBounds = new Rect();
        selectedPosition = -1;
        pendingPosition = -1;

        snapHelper = new CenterSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePadding();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The clip change below is wrapped in save/restoreToCount so it lasts only while children
        // are drawn.
        int saveCount = canvas.save();

        final Rect clipBound = this.clipBounds;
        canvas.getClipBounds(clipBound);
        int top = clipBound.top;
        int bottom = clipBound.bottom;

        // Intersects the clip with the view's full width while keeping the clip's own top and
        // bottom, so children can draw across the horizontal padding but no further than the
        // view's bounds.
        canvas.clipRect(0, top, getWidth(), bottom);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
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

    public final int measureItemWidth(int position) {
        // Returns 0 until an adapter is set; a non-null adapter must be a RatioAdapter or the cast
        // throws.
        RatioAdapter adapter = (RatioAdapter) getAdapter();
        if (adapter == null) {
            return 0;
        }
        TextView textView = new TextView(adapter.context);
        textView.setText(adapter.formatRatio((Integer) adapter.ratios.get(position)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                adapter.context.getResources().getDimension(R.dimen.frame_guide_ratio_item_text_size));
        textView.setTypeface(TypefaceUtil.getSemiBoldTypeface());

        // A measure spec of 0 is UNSPECIFIED, so the label takes its natural single-run width.
        textView.measure(0, 0);

        int padding = adapter.context.getResources().getDimensionPixelSize(R.dimen.frame_guide_ratio_item_padding_horizontal);
        // The horizontal item padding is counted once per side.
        return textView.getMeasuredWidth() + 2 * padding;
    }

    public final void updatePadding() {
        // Skipped before an adapter with items exists or before the view has a width, since either
        // would give meaningless padding.
        if ((getAdapter() == null) || (getAdapter().getItemCount() == 0) || (getWidth() == 0)) {
            return;
        }
        // Padding is half the view width minus half the end item's width. For example, width 1080
        // with a 200 px first label gives 540 - 100 = 440 px of left padding, so that label can
        // sit centred.
        setPadding(getWidth() / 2 - measureItemWidth(0) / 2
                , 0
                , getWidth() / 2 - measureItemWidth(getAdapter().getItemCount() - 1) / 2
                , 0);
    }

    public void setCenterItemChangeListener(CenterItemChangeListener listener) {
        centerItemChangeListener = listener;
    }

    public void setScrollStateListener(ScrollStateListener listener) {
        scrollStateListener = listener;
    }
}
