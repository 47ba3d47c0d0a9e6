/*
 * Draws one filled, anti-aliased rounded rectangle centred in the view, sized by backgroundWidth
 * and backgroundHeight rather than by the view's own bounds. Each setter stores its size and calls
 * invalidate, so the next onDraw picks up the new size.
 */
package com.sec.android.app.camera.shootingmode.more.dragdrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sec.android.app.camera.R;

public class MoreDragBoxBackground extends View {

    public final Paint paint;
    public int backgroundWidth;
    public int backgroundHeight;
    /**
     * The same radius is used for the corners on both axes.
     */
    public final float cornerRadius;

    public MoreDragBoxBackground(Context context, AttributeSet attr) {
        super(context, attr);

        cornerRadius = getResources().getDimension(R.dimen.more_shooting_mode_item_background_radius);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.more_mode_drag_box_background, null));
        paint.setAntiAlias(true);
        // This makes sure onDraw is called for the view.
        setWillNotDraw(false);
    }

    public int getBackgroundHeight() {
        return backgroundHeight;
    }

    public int getBackgroundWidth() {
        return backgroundWidth;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float centerX = (float) getWidth() / 2;
        final float centerY = (float) getHeight() / 2;
        // The rectangle is centred on the view. For example, a view 200 wide with backgroundWidth
        // 120 gives left 40 and right 160. While the sizes are still 0, the rectangle has no area
        // and nothing shows.
        final float left = centerX - (float) backgroundWidth / 2;
        final float top = centerY - (float) backgroundHeight / 2;
        final float right = centerX + (float) backgroundWidth / 2;
        final float bottom = centerY + (float) backgroundHeight / 2;
        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint);
    }

    public void setBackgroundHeight(int height) {
        this.backgroundHeight = height;
        invalidate();
    }

    public void setBackgroundWidth(int width) {
        this.backgroundWidth = width;
        invalidate();
    }

}
