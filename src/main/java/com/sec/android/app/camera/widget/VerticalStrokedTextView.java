/*
 * Draws its own text about the view's center, turned by an angle read from the layout attributes,
 * with an optional outline from the inherited stroke fields painted before the fill. onMeasure
 * keeps TextView's measurement but exchanges width and height, so the view's box matches the
 * turned text.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import com.sec.android.app.camera.R;

public class VerticalStrokedTextView extends StrokedTextView {
    public int rotationAngle;

    public VerticalStrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        loadAttributes(context, attrs);
        this.rotationAngle = 0;
        try (TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalStrokedTextView)) {
            this.rotationAngle = a.getInt(0, 0);
        }
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        String text = getText() != null ? getText().toString() : "";
        canvas.save();
        Paint paint = getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textWidth = paint.measureText(text);
        float canvasCenterX = getWidth() / 2.0f;
        float canvasCenterY = getHeight() / 2.0f;
        canvas.translate(canvasCenterX, canvasCenterY);
        canvas.rotate(this.rotationAngle);
        float textX = (-textWidth) / 2.0f;
        // Baseline offset that centers the glyph box on the origin: with top -40 and bottom 10 it
        // is 15, so the glyphs span -25 to 25.
        float textY = ((-fontMetrics.top) / 2.0f) + ((-fontMetrics.bottom) / 2.0f);
        if (this.stroke && this.strokeWidth > 0.0f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.strokeWidth);
            paint.setColor(this.strokeColor);
            canvas.drawText(text, textX, textY, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        // The stroke pass leaves its color in the shared paint, so the fill color is set again on
        // every draw.
        paint.setColor(getCurrentTextColor());
        canvas.drawText(text, textX, textY, paint);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
}
