/*
 * Paints a filled, anti-aliased circle of fixed resource-defined radius, centered in the view, in
 * the drag background color. The setters store a width and height, which the getters return, and
 * request a redraw; the circle's center comes from the view's own size.
 */
package com.sec.android.app.camera.shootingmode.more.dragdrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sec.android.app.camera.R;

public class MoreDragBoxGridBackground extends View {

    private int mWidth;
    private int mHeight;
    /**
     * Field initializers run before the constructor body, so the radius is read from resources
     * once per instance.
     */
    private final float mRadius = getResources().getDimension(R.dimen.more_drag_background_grid_radius);
    private final Paint mPaint = new Paint();

    public MoreDragBoxGridBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setColor(getResources().getColor(R.color.more_drag_background_color, null));
        this.mPaint.setAntiAlias(true);
        // A plain View skips onDraw unless this flag is cleared.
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
        // For a 120x80 view the center is (60, 40).
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, this.mRadius, this.mPaint);
    }

    public void setBackgroundHeight(int height) {
        this.mHeight = height;
        invalidate();
    }

    public void setBackgroundWidth(int width) {
        this.mWidth = width;
        invalidate();
    }
}
