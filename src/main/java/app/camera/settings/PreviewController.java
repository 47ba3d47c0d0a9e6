/*
 * Exposes preview state: pending facing-switch requests, a change snapshot, vertical direction and
 * blur suppression.
 */
package app.camera.settings;

import android.graphics.Bitmap;

public interface PreviewController {
    int getPendingSwitchFacingRequestCount();

    void setVerticalDirection(int val);

    Bitmap getPreviewChangeSnapshot();

    void setPreviewAnimationBlurSuppressed(boolean enable);
}
