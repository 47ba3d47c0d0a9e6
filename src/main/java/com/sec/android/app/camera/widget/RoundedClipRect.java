/*
 * Draws a rounded-rectangle outline on its own bounds, clipping the canvas to the same rounded
 * shape before stroking, so only the inner half of the stroke shows.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.sec.android.app.camera.R;

public class RoundedClipRect extends View {

    public final Paint strokePaint;
    public final Path clipPath;
    public final float cornerRadius;

    public RoundedClipRect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        float lineThickness;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedClipRect);
        try {
            // Attribute 0 of the styleable overrides the default line thickness; the array is
            // recycled even if reading throws.
            lineThickness = ta.getDimension(0,
                    getResources().getDimension(R.dimen.center_rect_line_thickness)
            );
        } finally {
            ta.recycle();
        }
        cornerRadius = getResources().getDimension(R.dimen.create_my_filter_item_thumbnail_radius);

        strokePaint = new Paint();
        clipPath = new Path();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.center_rect_line_color, null));
        // The stroke is centered on the edge, so its outer half falls outside the clip; doubling
        // keeps the visible inner line at lineThickness, e.g. 2px gives a 4px stroke with 2px
        // shown.
        strokePaint.setStrokeWidth(lineThickness * 2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        // A zero size has nothing to draw, so the path is not built.
        if (w == 0 || h == 0) return;

        // The path is rebuilt on every draw from the current size, so size changes need no other
        // hook.
        clipPath.reset();

        // clipping region
        clipPath.addRoundRect(0, 0, w, h, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
        // The rounded clip also trims the stroke at the corners, where the view's square bounds
        // alone would leave the outer half of each curve visible.
        canvas.clipPath(clipPath);

        // draw border
        canvas.drawRoundRect(0, 0, w, h, cornerRadius, cornerRadius, strokePaint);
    }
}
