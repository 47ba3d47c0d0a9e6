/*
 * Holds the state for drawing a linear gradient into an offscreen bitmap: its canvas, size, start
 * and end values and a flag for a changed gradient, plus two anti-aliased paints.
 */
package filtermenu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class GradientRenderer {
    public Bitmap bitmap;
    public Canvas canvas;
    public int width;
    public int height;
    public int gradientStart;
    public int gradientEnd;
    public boolean gradientUpdated;
    public LinearGradient gradient;
    public final Paint paint = new Paint(1);
    public final Paint maskPaint;

    public GradientRenderer() {
        // DST_IN keeps existing pixels only where the mask drawing is opaque, scaling their alpha
        // by the source alpha.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        this.maskPaint = new Paint(1);
        this.maskPaint.setXfermode(porterDuffXfermode);
    }
}
