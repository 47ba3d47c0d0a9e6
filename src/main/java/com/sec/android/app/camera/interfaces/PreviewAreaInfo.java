package com.sec.android.app.camera.interfaces;

import android.graphics.Rect;
import android.view.View;

public interface PreviewAreaInfo {
    /**
     * The area returned depends on whether the camera mode button is shown.
     */
    Rect getArea(boolean showCameraModeButton);

    /**
     * Check if view is contained within preview's margin area
     * @param view view to check area
     * @param margin margin to add to preview area
     * @return true if view is confirmed to be inside margin area
     */
    boolean containsInArea(View view, int margin);

    /**
     * Check if given rectangle is contained within preview's margin area
     * @param rect rect area to check
     * @param margin margin to add to preview area
     * @return true if rectangle is confirmed to be inside margin area
     */
    boolean containsInArea(Rect rect, int margin);

    /**
     * Check if given rectangle is contained within preview's margin area
     * @param rect rect area to check
     * @param marginLeft pixels to add to left of preview area
     * @param marginTop pixels to add to top of preview area
     * @param marginRight pixels to add to right of preview area
     * @param marginBottom pixels to add to bottom of preview area
     * @return true if rectangle is confirmed to be inside margin area
     */
    boolean containsInArea(Rect rect, int marginLeft, int marginTop, int marginRight, int marginBottom);

    /**
     * View form of the check that takes no margin arguments.
     */
    boolean containsInArea(View view);

    /**
     * Takes only horizontal start and end offsets, with no top or bottom margin.
     */
    boolean containsInArea(View view, int startXOffset, int endXOffset);

    /**
     * Check if view is contained within preview's margin area
     * @param view view to check area
     * @param marginLeft pixels to add to left of preview area
     * @param marginTop pixels to add to top of preview area
     * @param marginRight pixels to add to right of preview area
     * @param marginBottom pixels to add to bottom of preview area
     * @return true if view is confirmed to be inside margin area
     */
    boolean containsInArea(View view, int marginLeft, int marginTop, int marginRight, int marginBottom);

    /**
     * Rect form of the check that takes no margin arguments.
     */
    boolean containsInArea(Rect rect);
}
