/*
 * Declares the view side of the preview animation: it supplies the next preview rect and takes the
 * resizable-mode flag.
 */
package app.preview.animation;

import android.graphics.Rect;

import app.camera.settings.PresentableView;

public interface PreviewAnimationView extends PresentableView {
    Rect getNextPreviewRect();

    void setResizableMode(boolean resizableMode);
}
