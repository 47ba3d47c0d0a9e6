/*
 * Draws a four-sided outline through corner coordinates given to setPoints. Fill style, color and
 * stroke width are read from XML attributes once, at construction. setColor and setThickness only
 * change the fields that onDraw reads on its next pass.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sec.android.app.camera.R;

public class Quadrangle extends View {
    /**
     * Corners stored as x0,y0,x1,y1,x2,y2,x3,y3. They are all zero until setPoints runs.
     */
    private float[] points = new float[8];
    private float thickness = 1.0f;
    private boolean filled = false;
    private Paint paint;
    private int color = 0xFFFFFFFF;

    public Quadrangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Quadrangle);
            filled = a.getBoolean(1, false);
            color = a.getColor(0, 0xFFFFFFFF);
            thickness = a.getDimension(2, 1.0f);
            a.recycle();
        }

        // Raises a dimension under one pixel to one, so 0.5 becomes 1.0. This check covers only
        // attribute values; setThickness stores its argument as given.
        if (thickness < 1.0f) {
            thickness = 1.0f; // Minimal thickness is 1px
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        if (filled) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(thickness);
        paint.setColor(color);
        // The first and third edges are pulled in along x by half the stroke width. With thickness
        // 4 and corners at x 0 and 100, the first edge runs from x 2 to x 98. The side edges use
        // the corners unchanged.
        canvas.drawLine(points[0] + thickness / 2, points[1], points[2] - thickness / 2, points[3], paint);
        canvas.drawLine(points[2], points[3], points[4], points[5], paint);
        canvas.drawLine(points[4] - thickness / 2, points[5], points[6] + thickness / 2, points[7], paint);
        canvas.drawLine(points[6], points[7], points[0], points[1], paint);
    }

    /**
     * Copies the first eight values of the argument, so it must hold at least eight.
     */
    public void setPoints(float[] points) {
        this.points[0] = points[0];
        this.points[1] = points[1];
        this.points[2] = points[2];
        this.points[3] = points[3];
        this.points[4] = points[4];
        this.points[5] = points[5];
        this.points[6] = points[6];
        this.points[7] = points[7];
        invalidate(); // re-draw
    }

    public int getColor() {
        return color;
    }

    public float[] getPoints() {
        return points;
    }

    public float getThickness() {
        return thickness;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }
}
