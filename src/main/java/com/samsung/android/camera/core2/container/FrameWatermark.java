/*
 * Holds a frame watermark: a mutable ARGB_8888 copy of the frame bitmap, the rectangle where the
 * picture sits inside it, and an unmodifiable list of nested watermarks. Recycling releases the
 * frame bitmap and then calls recycle on each nested watermark.
 */
package com.samsung.android.camera.core2.container;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class FrameWatermark extends Watermark {
    public final List<Watermark> watermarks;
    public final Rect rect;

    public Bitmap bitmap;

    public FrameWatermark(Bitmap frameBitmap,
                          Rect rect,
                          List<Watermark> watermarks,
                          JSONObject json) {
        super(WatermarkType.FRAME, json);
        // Copying the bitmap means a later recycle here releases only this copy and leaves the
        // caller's bitmap untouched.
        this.bitmap = frameBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.rect = rect;
        // List.copyOf rejects a null list or null elements and returns an unmodifiable list.
        this.watermarks = List.copyOf(watermarks);
    }

    @Override
    public final synchronized void recycle() {
        CLog.d("FrameWatermark", "recycleBitmapImage");
        this.bitmap.recycle();
        this.bitmap = null;

        for (Watermark watermark : watermarks) {
            watermark.recycle();
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this)
            return true;

        if (!(o instanceof FrameWatermark))
            return false;

        FrameWatermark watermark = (FrameWatermark) o;
        return Objects.equals(bitmap, watermark.bitmap)
                && Objects.equals(rect, watermark.rect)
                && Objects.equals(watermarks, watermark.watermarks);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(bitmap, rect, watermarks);
    }

    @Override
    public final String toString() {
        // The frame size comes from the bitmap and the placement from rect; for example, rect (10,
        // 20, 110, 220) prints left=10, top=20, size=100x200.
        return "FrameWatermark{Frame(%dx%d), Picture(left=%d, top=%d, size=%dx%d), watermarkList=%s}"
                .formatted(
                        bitmap.getWidth(), bitmap.getHeight(),
                        rect.left, rect.top, rect.width(), rect.height(),
                        Arrays.toString(watermarks.toArray())
                );
    }
}
