/*
 * Paints one overlay over the region it is given. updateOverlayRects copies the outer rect into
 * the stored field and ignores the inner rect, and onDraw passes that stored rect to the inherited
 * drawOverlay.
 */
package com.sec.android.app.camera.layer.previewanimation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import md.IndexedFunction;

public class FlexControlBackgroundOverlayView extends IndexedFunction {
    public final Rect mPreviewCoveredOverlayRect;

    public FlexControlBackgroundOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mPreviewCoveredOverlayRect = new Rect();
    }

    @Override
    public final void updateOverlayRects(Rect rect, Rect innerRect) {
        // Rect.set copies the coordinates, so later changes to the caller's rect have no effect
        // until the next update.
        this.mPreviewCoveredOverlayRect.set(rect);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawOverlay(canvas, this.mPreviewCoveredOverlayRect);
    }
}
