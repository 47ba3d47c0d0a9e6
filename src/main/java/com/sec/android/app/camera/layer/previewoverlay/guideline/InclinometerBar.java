/*
 * Draws one level bar: a stroke across the view's full width through its center, rotated by the
 * stored angle, with a thin outline rectangle around it. setColor and setRotation only store the
 * value and invalidate, and onDraw applies both.
 */
package com.sec.android.app.camera.layer.previewoverlay.guideline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.R;

public class InclinometerBar extends View {
    /**
     * getColor reports this field, which stays transparent until setColor is first called, while
     * barPaint starts with the guide-bar color.
     */
    public int color = Color.TRANSPARENT;
    public float rotation = 0f;

    public final Paint barPaint;

    public final Paint outlinePaint;

    public InclinometerBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(getContext().getColor(R.color.inclinometer_guide_bar_color));
        barPaint.setStrokeWidth(getResources().getDimension(R.dimen.level_guide_bar_thickness));
        barPaint.setAntiAlias(true);

        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(getContext().getColor(R.color.level_guide_bar_outline_stroke_color));
        outlinePaint.setStrokeWidth(getResources().getDimension(R.dimen.level_guide_bar_outline_stroke_thickness));
        outlinePaint.setAntiAlias(true);
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        barPaint.setColor(color);
        invalidate();
    }

    /**
     * Does not call super, so the view's own transform stays put and only the drawn bar turns.
     */
    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rotating first and then translating turns the bar about its midpoint and puts that point
        // at the view center. For example, in a 200x40 view the line runs from (-100,0) to (100,0)
        // around (100,20).
        final Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.setMatrix(matrix);

        canvas.drawLine(-getWidth() / 2f, 0f, getWidth() / 2f, 0f, barPaint);
        canvas.drawRect(-getWidth() / 2f, -barPaint.getStrokeWidth() / 2f, getWidth() / 2f, barPaint.getStrokeWidth()/2f, outlinePaint);
    }
}
