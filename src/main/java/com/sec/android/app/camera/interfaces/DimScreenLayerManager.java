/*
 * Two calls show and hide a layer that dims the screen.
 */
package com.sec.android.app.camera.interfaces;

public interface DimScreenLayerManager {
    void show();
    void hide();
}
