/*
 * Draws a rounded-rectangle outline whose stroke is shaded with a three-colour linear gradient
 * taken from colour resources. The paint is built once. Each bounds change recomputes the inset
 * stroke rectangle and a new gradient shader, and draw only strokes that rectangle with the fixed
 * corner radius. Alpha and colour filter go to the paint and trigger a redraw.
 */
package accessibility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.sec.android.app.camera.AppResources;

public final class GradientStrokeDrawable extends Drawable{
    public final RectF strokeRect = new RectF();
    public final float strokeWidth;
    public final float cornerRadius;
    public final int[] gradientColors;
    public final Paint paint;

    public GradientStrokeDrawable(Context context, float strokeWidth, float cornerRadius) {
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
        this.gradientColors = new int[]{ContextCompat.getColor(context, AppResources.color.widget_floating_container_stroke_gradation_color_1), ContextCompat.getColor(context, AppResources.color.widget_floating_container_stroke_gradation_color_2), ContextCompat.getColor(context, AppResources.color.widget_floating_container_stroke_gradation_color_3)};
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the curved corners.
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public final void draw(Canvas canvas) {
        float radius = this.cornerRadius;
        canvas.drawRoundRect(this.strokeRect, radius, radius, this.paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the drawable paints only an outline.
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);

        this.strokeRect.set(rect);

        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // bounds: a width of 4 on 0,0,200,100 draws along 2,2,198,98.
        this.strokeRect.inset(this.strokeWidth / 2.0f, this.strokeWidth / 2.0f);

        // Gradient runs through the centre at -69 degrees, spanning half the diagonal each way
        double radians = Math.toRadians(-69.0d);
        float width = rect.width() / 2.0f;
        float height = rect.height() / 2.0f;
        float hypot = (float) (Math.sqrt(Math.pow(rect.height(), 2.0d) + Math.pow(rect.width(), 2.0d)) / 2.0d);
        // With no positions given, the three colours spread evenly. For 200x100 bounds the
        // half-diagonal is about 111.8, so the gradient runs from about (60, 154.4) to (140,
        // -54.4).
        this.paint.setShader(new LinearGradient(width - ((float) (Math.cos(radians) * ((double) hypot))), height - ((float) (Math.sin(radians) * ((double) hypot))), width + ((float) (Math.cos(radians) * ((double) hypot))), height + ((float) (Math.sin(radians) * ((double) hypot))), this.gradientColors, null, Shader.TileMode.CLAMP));
    }
}
