/*
 * Draws TextView text with an optional outline underneath it. When stroke is on, onDraw paints the
 * text once in STROKE style with strokeColor and strokeWidth, restores the fill style and the
 * saved colors, then paints the normal text over it. drawingStroke is raised around that pass so
 * the redraw requests from setTextColor are dropped. onMeasure grows the measured size by the
 * stroke width to leave room for the outline.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sec.android.app.camera.R;

public class StrokedTextView extends TextView {
    public boolean stroke;
    public float strokeWidth;
    public int strokeColor;
    public boolean drawingStroke;

    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        // Styleable indices 0, 2 and 1 give the enable flag, width and color, defaulting to off,
        // zero and 0; the try block closes the TypedArray afterwards.
        try (TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokedTextView)) {
            this.stroke = a.getBoolean(0, false);
            this.strokeWidth = a.getFloat(2, 0.0f);
            this.strokeColor = a.getColor(1, 0);
        }
    }

    // Swapping the text color for the stroke pass would otherwise trigger a redraw loop.
    @Override
    public final void invalidate() {
        if (this.drawingStroke) {
            return;
        }
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.stroke) {
            this.drawingStroke = true;
            // The whole ColorStateList is saved so the fill pass gets back every state's color,
            // not only the current one.
            ColorStateList textColor = getTextColors();
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(this.strokeWidth);
            setTextColor(this.strokeColor);
            super.onDraw(canvas);
            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(textColor);
            this.drawingStroke = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.stroke && !getText().isEmpty()) {
            // The width is truncated, so a 3.5 stroke adds 3 pixels to each dimension; empty text
            // keeps the plain size.
            setMeasuredDimension(getMeasuredWidth() + ((int) this.strokeWidth), getMeasuredHeight() + ((int) this.strokeWidth));
        }
    }

    public void setStroke(boolean stroke) {
        this.stroke = stroke;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public StrokedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
