/*
 * Contract for sizing and showing the preview surface and for reporting its layout rect and
 * orientation. Registered PreviewLayoutChangedListener objects are told of layout changes and are
 * removed by unregistering the same instance.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Rect;

public interface PreviewLayoutManager {
    void changePreviewSurfaceSize(Resolution resolution);

    void changeSurfaceVisibility(int visibility);

    Rect getPreviewLayoutRect();

    int getResizablePreviewOrientation();

    void registerPreviewLayoutChangedListener(PreviewLayoutChangedListener listener);

    void setBackgroundColor(int color);

    void unregisterPreviewLayoutChangedListener(PreviewLayoutChangedListener listener);

    void updateDexCameraOrientation(int orientation);

    void updatePreviewLayoutSize(Resolution resolution);

    interface PreviewLayoutChangedListener {
        void onPreviewLayoutChanged();
    }
}
