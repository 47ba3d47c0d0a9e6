/*
 * Runnable, posted to the UI thread, that passes a bitmap, its rotation and a quality flag to the
 * owner's camera info so it can be shown as a thumbnail.
 */
package aeaf;

import android.graphics.Bitmap;

public final class BitmapPostRunnable implements Runnable {
    public final int kind;
    public final ThumbnailCropper owner;
    public final Bitmap bitmap;
    public final int rotation;
    public final boolean highQuality;

    public BitmapPostRunnable(ThumbnailCropper owner, Bitmap bitmap, int rotation, boolean highQuality, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.bitmap = bitmap;
        this.rotation = rotation;
        this.highQuality = highQuality;
    }

    @Override
    public void run() {
        // Both branches make the same call. Kind only tells apart the two callers in
        // ThumbnailCropper: 0 for a cropped bitmap, 1 for the uncropped source.
        switch (kind) {
            case 0:
        owner.controller.cameraInfo.showThumbnail(bitmap,rotation,highQuality);
        return;
            default:
        owner.controller.cameraInfo.showThumbnail(bitmap,rotation,highQuality);
        return;
        }
    }
}
