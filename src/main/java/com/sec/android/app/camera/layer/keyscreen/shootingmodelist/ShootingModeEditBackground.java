/*
 * Draws a rounded-rectangle outline whose width and height come from the setters rather than from
 * the view's own size. The box is right-aligned and vertically centred, so animating the width
 * shrinks it toward the right edge. Each setter invalidates, so every change is redrawn.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sec.android.app.camera.R;

public class ShootingModeEditBackground extends View {

    private int mWidth;
    private int mHeight;
    private final float mCornerRadius;

    private final Paint mPaint;

    public ShootingModeEditBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCornerRadius = getResources().getDimension(R.dimen.shooting_mode_shortcut_edit_button_background_corner_radius);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDimension(R.dimen.shooting_mode_shortcut_edit_button_background_stroke_width));
        mPaint.setColor(getResources().getColor(R.color.shooting_mode_edit_background_stroke, null));
        mPaint.setAntiAlias(true);
        // Clears the skip-drawing flag so onDraw is called for this view.
        setWillNotDraw(false);

    }

    public int getBackgroundWidth() {
        return mWidth;
    }

    public void setBackgroundWidth(int width) {
        mWidth = width;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        // Insets the box 2 pixels on every side of the given size. Example: a 200x100 view with
        // mWidth 120 and mHeight 60 draws from (82, 22) to (198, 78).
        canvas.drawRoundRect(viewWidth - mWidth + 2, viewHeight / 2.0f - mHeight / 2.0f + 2,
                viewWidth - 2, viewHeight / 2.0f + mHeight / 2.0f - 2
                , mCornerRadius, mCornerRadius, mPaint);
    }

    public void setBackgroundHeight(int height) {
        mHeight = height;
        invalidate();
    }
}
