/*
 * Wraps a rendered watermark bitmap and its top-left point as an OVERLAY watermark with no JSON.
 * The constructor keeps its own copy of the bitmap. apply() recycles that copy and clears the
 * field, so later getOverlayBitmap calls return null.
 */
package camera.watermark;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import com.samsung.android.camera.core2.watermark.OverlayWatermark;

import java.util.Objects;

public final class OverlayWatermarkImpl
        extends BaseWatermark implements OverlayWatermark {

    public final Point position;
    public       Bitmap bitmap;

    public OverlayWatermarkImpl(final Bitmap bitmap, final Point position) {
        super(WatermarkType.OVERLAY, null);
        // A mutable copy is kept, so recycling it in apply() leaves the caller's bitmap intact.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.position = position;
    }

    @Override
    public final Bitmap getOverlayBitmap() {
        return this.bitmap;
    }

    @Override
    public final Point getPosition() {
        return this.position;
    }

    @Override
    public final synchronized void apply() {
        Log.d("OverlayWatermarkImpl", "recycleBitmapImage");
        this.bitmap.recycle();
        this.bitmap = null;
    }

    @Override
    public final boolean equals(final Object object) {
        // Equality depends on the current bitmap and position, so it changes after apply().
        return (object == this) || (object instanceof OverlayWatermarkImpl that)
               && Objects.equals(this.bitmap, that.bitmap)
               && Objects.equals(this.position, that.position);
    }

    @Override
    public final int hashCode() {
        // The hash uses the same fields as equals, so it also changes once apply() clears the
        // bitmap.
        return Objects.hash(this.bitmap, this.position);
    }

    @Override
    public final String toString() {
        final Bitmap bitmap = this.bitmap;
        // %d prints null for a null argument, so this still formats after apply().
        return "OverlayWatermarkImpl{Bitmap(%dx%d), Pos(x:%d, y:%d)}".formatted(
                bitmap == null ? null : bitmap.getWidth(),
                bitmap == null ? null : bitmap.getHeight(),
                this.position.x,
                this.position.y
        );
    }
}
