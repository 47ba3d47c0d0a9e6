/*
 * Spaces grid items with half-gap offsets on every side and can draw a small square dot centred in
 * each horizontal gap. The dots are hidden at start and are turned on or off by changing the paint
 * alpha.
 */
package com.sec.android.app.camera.shootingmode.more.gridlist;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MoreGridListItemDecoration extends RecyclerView.ItemDecoration {
    private final float mDotSize;
    private final float mHorizontalSpace;
    private final Paint mPaint;
    private final int mSpanCount;
    private final float mVerticalSpace;
    private final int mItemCount;

    public MoreGridListItemDecoration(int itemCount, int spanCount, float horizontalSpace, float verticalSpace, float dotSize) {
        mItemCount = itemCount;
        mSpanCount = spanCount;
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mDotSize = dotSize;
        Paint paint = new Paint();
        mPaint = paint;
        // Alpha 0 makes every dot invisible until showGridDot is called.
        paint.setColor(-1);
        paint.setAntiAlias(true);
        paint.setAlpha(0);
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Each side gets half the gap, so two neighbours together leave one full gap. For example,
        // a space of 25 gives 12 per side and a 24 px gap, because of int truncation.
        rect.left = (int) (mHorizontalSpace / 2.0f);
        rect.right = (int) (mHorizontalSpace / 2.0f);
        rect.top = (int) (mVerticalSpace / 2.0f);
        rect.bottom = (int) (mVerticalSpace / 2.0f);
    }

    public void hideGridDot() {
        mPaint.setAlpha(0);
    }

    @Override  // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(canvas, recyclerView, state);
        // Indices here count the laid-out children, not adapter positions, so rows are reckoned
        // over the visible views only.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            int i2 = i + 1;
            // A dot sits between horizontal neighbours, except after the last column and in the last row
            if (i2 % mSpanCount != 0 && (i / mSpanCount) + 1 != (childCount + mSpanCount - 1) / mSpanCount) {
                View childAt = recyclerView.getChildAt(i);
                View childAt2 = recyclerView.getChildAt(i2);
                if (!(childAt == null || childAt2 == null)) {
                    // The dot is centred horizontally in the gap between the two children.
                    // Vertically it is centred mVerticalSpace/2 below the left child's bottom
                    // edge.
                    float right = childAt.getRight() + ((childAt2.getLeft() - childAt.getRight()) / 2.0f) - (mDotSize / 2.0f);
                    float bottom = childAt.getBottom() + (mVerticalSpace / 2.0f) - (mDotSize / 2.0f);
                    // A square of side mDotSize is drawn with the shared paint, so its visibility
                    // follows the current alpha.
                    canvas.drawRect(right, bottom, right + mDotSize, bottom + mDotSize, mPaint);
                }
            }
        }
    }

    public void showGridDot() {
        // Full alpha makes the dots visible from the next redraw.
        mPaint.setAlpha(255);
    }
}
