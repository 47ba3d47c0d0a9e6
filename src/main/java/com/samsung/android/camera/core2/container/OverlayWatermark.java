/*
 * Holds an overlay watermark: a mutable ARGB_8888 copy of a bitmap and the point where it is
 * drawn. It passes null JSON to the base class, and recycle releases the bitmap and clears the
 * field.
 */
package com.samsung.android.camera.core2.container;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public class OverlayWatermark extends Watermark {
    public final Point point;

    public Bitmap bitmap;

    public OverlayWatermark(Bitmap bitmap, Point point) {
        super(WatermarkType.OVERLAY, null);
        // Copying keeps recycle from releasing the caller's bitmap.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.point = point;
    }

    @Override
    public final synchronized void recycle() {
        CLog.d("OverlayWatermark", "recycleBitmapImage");
        this.bitmap.recycle();
        this.bitmap = null;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;

        if (!(o instanceof OverlayWatermark))
            return false;

        OverlayWatermark watermark = (OverlayWatermark) o;
        return Objects.equals(bitmap, watermark.bitmap)
                && Objects.equals(point, watermark.point);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(bitmap, point);
    }

    @Override
    public final String toString() {
        // The field is read once, so the null checks and the size calls all see the same bitmap.
        // After recycle, the size prints as nullxnull.
        final Bitmap bitmap = this.bitmap;
        return "OverlayWatermark{Bitmap(%dx%d), Pos(x:%d, y:%d)}"
                .formatted(bitmap == null ? null : bitmap.getWidth(), bitmap == null ? null : bitmap.getHeight(),
                        point.x, point.y);
    }
}
