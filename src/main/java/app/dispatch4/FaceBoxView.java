/*
 * Draws one anti-aliased rounded-rectangle outline at the rectangle held in bounds. The corner
 * radius, stroke width and colour are read from resources once, in the constructor. bounds is
 * public and mutable, and onDraw reads it on every pass, so a caller moves the box by editing
 * bounds and then having the view redraw.
 */
package app.dispatch4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.sec.android.app.camera.R;

/**
 * 렌더링 레이어
 */
public final class FaceBoxView extends View {
    /**
     * Empty until a caller fills it, so an unset box draws at zero size.
     */
    public final RectF bounds = new RectF();
    public final float radius;
    public final Paint strokePaint;

    public FaceBoxView(Context context) {
        super(context);
        this.radius = getContext().getResources().getDimension(R.dimen.face_default_radius);
        this.strokePaint = new Paint();

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.face_default_thickness));
        strokePaint.setColor(getResources().getColor(R.color.face_color, null));
        strokePaint.setAntiAlias(true);
        // Clears the will-not-draw flag so onDraw runs for this view.
        setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(bounds, radius, radius, strokePaint);
    }
}
