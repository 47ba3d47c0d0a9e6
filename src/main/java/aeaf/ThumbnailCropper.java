/*
 * Prepares a captured bitmap for the thumbnail and posts it to the UI thread. In preview state
 * with a non-4:3 resolution selected, it center-crops the source to that resolution's aspect
 * ratio. In every other case it posts the source as is. Display happens later, on the UI thread,
 * through a BitmapPostRunnable.
 */
package aeaf;

import com.sec.android.app.camera.engine.CommonEngine;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.ImageUtils2;

import java.util.concurrent.ThreadPoolExecutor;
import com.sec.android.app.camera.Camera;

public final class ThumbnailCropper {
    public ThreadPoolExecutor executor;
    public final CommonEngine controller;
    public final ContentData target;

    public ThumbnailCropper(CommonEngine controller, ContentData target) {
        this.controller = controller;
        this.target = target;
    }

    public void cropAndPost(Bitmap source, int rotation, boolean discard) {
        CommonEngine controller = this.controller;
        // Outside preview state, or when the resolution is 4:3, control skips to the uncropped
        // post with kind 1.
        if (((Camera) controller.getCameraContext()).isInPreviewState()) {
            Resolution resolution = Resolution.getResolution(((Camera) controller.getCameraContext()).cameraSettings2.getEffectiveValue(SettingKey.CAMERA_RESOLUTION));
            if (resolution.getAspectRatio() != AspectRatio.RATIO_4x3) {
                float targetRatio = resolution.getAspectRatio().getRatio();
                float sourceRatio = (float) source.getWidth() / source.getHeight();
                Uri uri = ImageUtils2.secMediaUri;
                int cmp = Float.compare(targetRatio, sourceRatio);
                // Center-crop the source to the aspect ratio of the selected resolution
                Rect rect;
                // A target ratio below the source's means the source is too wide, so the full
                // height is kept and the width is trimmed evenly. For example, a 4000x2000 source
                // (ratio 2.0) with a target of 1.5 gives width 3000 at offset 500.
                if (cmp < 0) {
                    int height = source.getHeight();
                    int width = (int) (height * targetRatio);
                    int offset = (source.getWidth() - width) / 2;
                    rect = new Rect(offset, 0, offset + width, height);
                } else {
                    int width = source.getWidth();
                    int height = (int) (width / targetRatio);
                    int offset = (source.getHeight() - height) / 2;
                    rect = new Rect(0, offset, width, offset + height);
                }

                Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                controller.postToUiThread(new BitmapPostRunnable(ThumbnailCropper.this, cropped, rotation, discard, 0));
                return;
            }
        }
        controller.postToUiThread(new BitmapPostRunnable(ThumbnailCropper.this, source, rotation, discard, 1));
    }
}
