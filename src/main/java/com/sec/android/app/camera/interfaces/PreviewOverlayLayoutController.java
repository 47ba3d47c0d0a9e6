/*
 * Declares what a preview overlay controller offers: refreshing the overlay layout and guide
 * lines, drawing and styling face and palm rectangles, showing or enabling the multi-AF view and
 * the recording AF-lock indicator, and hiding the AF and touch-AE buttons.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Rect;
import androidx.annotation.NonNull;

public interface PreviewOverlayLayoutController {
    public void refreshOverlayLayout();

    public void updateMultiAfLayout();

    public void updateGuideLineSize();

    /**
     * The faces array is annotated non-null, so callers must not pass null.
     */
    public void handleFaceRect(@NonNull Rect[] faces);

    public void setFaceRectThickness(float thickness);

    public void hideFaceRectView();

    public void resetFaceRectView();

    public void setFaceRectAutoHideEnabled(boolean enabled);

    public void enableFaceRectView(boolean enable);

    public void enableMultiAfView(boolean enable);

    public void showMultiAfView();

    public void hideMultiAfView();

    public int getFaceCount();

    public void showRecordingAfLockedIndicator();

    public void hideRecordingAfLockedIndicator();

    public void resetObjectTrackingView();

    public void hidePalmRect();

    public void updatePalmRect(Rect rect);

    public void setFaceRectColor(int color);

    public void hideAfButton();

    public void hideDivideAfButton();

    public void hideTouchAeButton();
}
