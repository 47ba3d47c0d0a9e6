/*
 * Provides an invisible drag shadow: onDrawShadow draws nothing, while the metrics report the full
 * size of the dragged view with the touch point at its centre. The drag therefore keeps the view's
 * footprint and grab point, and the visible feedback is left to other views.
 */
package com.sec.android.app.camera.shootingmode.more.dragdrop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class MoreDragShadowBuilder extends View.DragShadowBuilder {
    private final Drawable mShadow = new ColorDrawable(Color.TRANSPARENT);

    public MoreDragShadowBuilder(View view) {
        super(view);
    }

    public void onDrawShadow(Canvas canvas) {
    }

    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        final View view = getView();
        int width = view.getWidth();
        int height = view.getHeight();

        mShadow.setBounds(0, 0, width, height);
        outShadowSize.set(width, height);
        // The centre uses integer division; a 101x50 view gives a touch point of (50, 25).
        outShadowTouchPoint.set(width / 2, height / 2);
    }
}
