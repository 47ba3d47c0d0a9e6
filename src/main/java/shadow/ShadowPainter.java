/*
 * Computes and keeps one translucent shadow color at construction.
 */
package shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    /**
     * Holds a full ARGB color, not only an alpha: the base color with its alpha byte set to 68 out
     * of 255, about 27% opacity.
     */
    public final int shadowAlpha;

    public ShadowPainter() {
        new Path();
        Paint clearPaint = new Paint();
        Paint shadowPaint = new Paint();
        shadowAlpha = ColorUtils.setAlphaComponent(-16777216, 68);
        ColorUtils.setAlphaComponent(-16777216, 20);
        ColorUtils.setAlphaComponent(-16777216, 0);
        shadowPaint.setColor(shadowAlpha);
        clearPaint.setColor(0);
        Paint shadowPictureRadialPaint = new Paint(4);
        shadowPictureRadialPaint.setStyle(Paint.Style.FILL);
        new Paint(shadowPictureRadialPaint);
    }
}
