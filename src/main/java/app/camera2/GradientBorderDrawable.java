package app.camera2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.sec.android.app.camera.R;

/**
 * Draws a rounded-rectangle outline whose stroke is a linear gradient; the gradient is rebuilt on
 * every bounds change.
 */
public final class GradientBorderDrawable extends Drawable {
    public final Paint paint;
    public final RectF bounds = new RectF();
    public final float strokeWidth;
    public final float radius;

    public GradientBorderDrawable(Context context, float strokeWidth, float radius) {
        this(new int[]{
                ContextCompat.getColor(context, R.color.widget_floating_container_stroke_gradation_color_1),
                ContextCompat.getColor(context, R.color.widget_floating_container_stroke_gradation_color_2),
                ContextCompat.getColor(context, R.color.widget_floating_container_stroke_gradation_color_3)}, strokeWidth, radius);
    }

    public GradientBorderDrawable(int[] colors, float strokeWidth, float radius) {
        this.strokeWidth = strokeWidth;
        this.radius = radius;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        // The array is kept, not copied, so changes to it show up at the next bounds change.
        // LinearGradient needs at least two colours.
        mColors = colors;
    }

    @Override
    public void draw(Canvas canvas) {
        // Before the first onBoundsChange, the rectangle is empty and the paint has no shader.
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);

        // keep the stroke fully inside the bounds
        float inset = strokeWidth / 2f;
        this.bounds.inset(inset, inset);

        // gradient runs through the centre along a -69 degree line, spanning half the diagonal each way
        int mAngle = -69;
        // Here bounds is the Rect parameter, not the inset field, so the gradient spans the full
        // rect. Coordinates are centred on the rect centre, including left/top. For 200x100 at 0,0:
        // r = sqrt(50000)/2 ≈ 111.8, cos(-69°) ≈ 0.358, sin(-69°) ≈ -0.934, so the gradient runs from
        // (60.0, 154.4) to (140.0, -54.4).
        float x0 = bounds.exactCenterX();
        float y0 = bounds.exactCenterY();
        float r = (float) (Math.sqrt(Math.pow(bounds.width(), 2) + Math.pow(bounds.height(), 2)) / 2);
        float x1 = x0 - ((float) (r * Math.cos(Math.toRadians(mAngle))));
        float y1 = y0 - ((float) (r * Math.sin(Math.toRadians(mAngle))));
        float x2 = x0 + ((float) (r * Math.cos(Math.toRadians(mAngle))));
        float y2 = y0 + ((float) (r * Math.sin(Math.toRadians(mAngle))));
        // Null positions spread the colours evenly. CLAMP repeats the end colours past the two
        // endpoints.
        LinearGradient lg = new LinearGradient(x1, y1, x2, y2, mColors, null, Shader.TileMode.CLAMP);
        paint.setShader(lg);
    }

    public final int[] mColors;
}
