/*
 * Draws a circular gradient ring along the inner edge of a frame layout, on top of its children.
 * setStrokeWidth sets the ring's thickness and redraws only when the value changes. The horizontal
 * gradient shader is rebuilt whenever the view gets a non-zero size.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.camera2.DeviceUtils;

public class ZoomLensStrokeView extends FrameLayout {
    public final Paint paint;
    public float strokeWidth;

    public ZoomLensStrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        strokeWidth = 0f;
    }

    /**
     * The stroke is capped at the radius and centred at the radius minus half its width, so its
     * outer edge meets the shorter side. A 100 by 80 view with width 6 gives radius 40 and a
     * circle of 37 that covers 34 to 40. Nothing is drawn at width 0 or on an empty view.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (strokeWidth <= 0 || radius <= 0) {
            return;
        }
        float gap = Math.min(strokeWidth, radius);
        paint.setStrokeWidth(gap);
        canvas.drawCircle((float) getWidth() / 2, (float) getHeight() / 2,
                radius - gap / 2f, paint);
    }

    /**
     * The gradient runs left to right across the full width; a zero size keeps the previous
     * shader.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width > 0 && height > 0) {
            LinearGradient gradient = new LinearGradient(0f, 0f, width, 0f, DeviceUtils.strokeGradientColors(getContext()), DeviceUtils.strokeGradientPositions, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }
    }

    public void setStrokeWidth(float width) {
        if (Float.compare(strokeWidth, width) == 0) {
            return;
        }
        strokeWidth = width;
        invalidate();
    }
}
