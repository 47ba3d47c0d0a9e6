/*
 * Callbacks for center background initialization and for changes in its computed minimum width.
 */
package com.sec.android.app.camera.layer.keyscreen.listener;

public interface CenterBackgroundWidthChangeListener {
    void onCenterBackgroundInitialized();

    void onCenterBackgroundWidthChanged(int calculatedMinWidth);
}
