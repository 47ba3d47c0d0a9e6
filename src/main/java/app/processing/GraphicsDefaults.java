/*
 * Shares a center point at (0.5, 0.5) and one static bitmap slot that any code can set.
 */
package app.processing;

import android.graphics.Bitmap;
import android.graphics.PointF;

public abstract class GraphicsDefaults {
    public static final PointF CENTER = new PointF(0.5f, 0.5f);
    public static Bitmap bitmap;

    /**
     * Returns the shared PointF itself, so a caller that changes its x or y changes it for every
     * later caller.
     */
    public static PointF getCenter() {
        return CENTER;
    }
}
