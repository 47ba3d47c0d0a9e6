package app.camera.listeners;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Immutable bundle of a captured bitmap, its bounds, its rotation, and the processing fragment.
 */
public final class CaptureData {
    public final Bitmap bitmap;
    public final Rect bounds;
    public final int rotation;
    public final TextScanFragment processor;

    public CaptureData(TextScanFragment processor, Bitmap bitmap, Rect bounds, int rotation) {
        this.rotation = rotation;
        this.processor = processor;
        this.bitmap = bitmap;
        this.bounds = bounds;
    }
}
