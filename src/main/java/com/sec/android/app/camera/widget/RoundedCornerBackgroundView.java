/*
 * Masks the corners of a rectangle so that content behind it appears with rounded corners.
 * `onDraw` fills the whole bounds black, then clears a rounded rectangle of the same bounds, so
 * black remains only outside the arcs in the four corners. `applyBounds` positions and sizes the
 * view, and `onSizeChanged` keeps `bounds` in step with the resulting size.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sec.android.app.camera.R;

public class RoundedCornerBackgroundView extends View {
    public final Paint backgroundPaint;

    public final Paint clearPaint;

    public float cornerRadius;

    public final RectF bounds;

    public RoundedCornerBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundPaint = new Paint();
        clearPaint = new Paint();
        bounds = new RectF();
        cornerRadius = getResources().getDimension(R.dimen.quick_shot_preview_round_radius);

        // The software layer gives the view its own buffer, so the CLEAR paint erases just this
        // view's pixels to transparent.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        backgroundPaint.setColor(getContext().getColor(R.color.default_black_color));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public final void applyBounds(Rect rect) {
        // Placement uses translation, offset from the layout position, rather than margins.
        setTranslationX(rect.left);
        setTranslationY(rect.top);
        // Requires layout params, so the view must already be in a parent.
        getLayoutParams().width = rect.width();
        getLayoutParams().height = rect.height();
        requestLayout();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Bounds are in local coordinates starting at 0, matching the canvas origin in `onDraw`.
        bounds.set(0.0f, 0.0f, width, height);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(bounds, backgroundPaint);
        // For example, for a 100×100 view with radius r, everything is painted black and then the
        // rounded interior is erased, leaving only the corner regions black.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, clearPaint);
    }
}
