/*
 * Paints a filled, anti-aliased rounded rectangle in the drag background color, centered in the
 * view. The rectangle's size comes from the stored background width and height, not the view
 * bounds. Each setter stores its value and calls invalidate, so the new size appears on the next
 * draw.
 */
package com.sec.android.app.camera.shootingmode.more.dragdrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sec.android.app.camera.R;

public class MoreDragBoxLinearBackground extends View {

    private int mWidth;
    private int mHeight;
    /**
     * The same radius is used for both the x and y corners.
     */
    private final float mCornerRadius = getResources().getDimension(R.dimen.more_drag_background_linear_radius);
    private final Paint mPaint = new Paint();

    public MoreDragBoxLinearBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setColor(getResources().getColor(R.color.more_drag_background_color, null));
        this.mPaint.setAntiAlias(true);
        // Without this, a plain View skips onDraw and no box appears.
        this.setWillNotDraw(false);
    }

    public int getBackgroundHeight() {
        return this.mHeight;
    }

    public int getBackgroundWidth() {
        return this.mWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For a 200x100 view with a 120x60 box, the center is (100, 50) and the rectangle spans
        // (40, 20) to (160, 80).
        float x = getWidth() / 2.0f;
        float y = getHeight() / 2.0f;
        canvas.drawRoundRect(x - this.mWidth / 2.0f, y - this.mHeight / 2.0f,
                x + this.mWidth / 2.0f, y + this.mHeight / 2.0f,
                this.mCornerRadius, this.mCornerRadius, this.mPaint);
    }

    /**
     * A height of zero makes top equal bottom, giving an empty rectangle.
     */
    public void setBackgroundHeight(int height) {
        this.mHeight = height;
        invalidate();
    }

    public void setBackgroundWidth(int width) {
        this.mWidth = width;
        invalidate();
    }
}
