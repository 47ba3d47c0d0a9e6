/*
 * Declares control of a capture-view layer: its visibility and blur, each optionally animated,
 * plus a visibility query and orientation updates.
 */
package com.sec.android.app.camera.interfaces;

public interface CaptureViewLayerManager {
    void setLayerVisibility(boolean animation);
    void setBlurLayer(boolean animation);
    boolean isLayerVisible();
    void updateLayerOrientation();
}
