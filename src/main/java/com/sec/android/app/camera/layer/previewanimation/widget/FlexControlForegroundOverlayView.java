/*
 * Splits an outer rect into as many as four strips that lie outside an inner rect, and paints each
 * strip. updateOverlayRects first recomputes the top and bottom strips and then the left and right
 * strips, and onDraw draws all four with the inherited drawOverlay. The strips start empty and
 * only updateOverlayRects changes them, so it must run before anything shows.
 */
package com.sec.android.app.camera.layer.previewanimation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import md.IndexedFunction;

public class FlexControlForegroundOverlayView extends IndexedFunction {
    public final Rect mTopOverlayRect;
    public final Rect mBottomOverlayRect;
    public final Rect mLeftOverlayRect;
    public final Rect mRightOverlayRect;

    public FlexControlForegroundOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mTopOverlayRect = new Rect();
        this.mBottomOverlayRect = new Rect();
        this.mLeftOverlayRect = new Rect();
        this.mRightOverlayRect = new Rect();
    }

    @Override
    public final void updateOverlayRects(Rect rect, Rect innerRect) {
        // Vertical split: the parts of rect above and below innerRect
        if (rect.isEmpty()) {
            this.mTopOverlayRect.setEmpty();
            this.mBottomOverlayRect.setEmpty();
        } else if (new Rect(rect).intersect(innerRect)) {
            // For rect (0,0,100,200) and innerRect (10,50,90,150), top becomes (0,0,100,50) and
            // bottom becomes (0,150,100,200).
            this.mTopOverlayRect.set(rect.left, rect.top, rect.right, innerRect.top);
            this.mBottomOverlayRect.set(rect.left, innerRect.bottom, rect.right, rect.bottom);
        } else if (rect.bottom <= innerRect.top) {
            this.mBottomOverlayRect.setEmpty();
            this.mTopOverlayRect.set(rect);
        } else if (rect.top >= innerRect.bottom) {
            this.mTopOverlayRect.setEmpty();
            this.mBottomOverlayRect.set(rect);
        } else {
            this.mTopOverlayRect.setEmpty();
            this.mBottomOverlayRect.setEmpty();
        }
        // Horizontal split: the parts of rect left and right of innerRect
        if (rect.isEmpty()) {
            this.mLeftOverlayRect.setEmpty();
            this.mRightOverlayRect.setEmpty();
            return;
        }
        if (new Rect(rect).intersect(innerRect)) {
            // These strips span rect's full height. With the example above, left is (0,0,10,200)
            // and right is (90,0,100,200), so they overlap the top and bottom strips at the
            // corners.
            this.mLeftOverlayRect.set(rect.left, rect.top, innerRect.left, rect.bottom);
            this.mRightOverlayRect.set(innerRect.right, rect.top, rect.right, rect.bottom);
            return;
        }
        if (rect.right <= innerRect.left) {
            this.mRightOverlayRect.setEmpty();
            this.mLeftOverlayRect.set(rect);
            return;
        }
        if (rect.left >= innerRect.right) {
            this.mLeftOverlayRect.setEmpty();
            this.mRightOverlayRect.set(rect);
            return;
        }
        this.mLeftOverlayRect.setEmpty();
        this.mRightOverlayRect.setEmpty();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOverlay(canvas, this.mTopOverlayRect);
        drawOverlay(canvas, this.mBottomOverlayRect);
        drawOverlay(canvas, this.mLeftOverlayRect);
        drawOverlay(canvas, this.mRightOverlayRect);
    }
}
