/*
 * Combines the PresentableView and FaceLayerManager contracts and adds a setter for a translation
 * Matrix.
 */
package app.camera.previewoverlay;

import android.graphics.Matrix;

import app.camera.settings.FaceLayerManager;
import app.camera.settings.PresentableView;

public interface TranslatableView extends PresentableView, FaceLayerManager {
    void setTranslateMatrix(final Matrix matrix);
}
