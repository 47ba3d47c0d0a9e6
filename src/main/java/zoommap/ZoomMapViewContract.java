/*
 * View side of the zoom map, taking preview bitmaps and zoom lock state.
 */
package zoommap;

import android.graphics.Bitmap;

import app.camera.settings.PresentableView;

public interface ZoomMapViewContract extends PresentableView {
    void setLockState(boolean locked);

    void setPreviewData(Bitmap bitmap);
}
