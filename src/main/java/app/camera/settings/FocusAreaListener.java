package app.camera.settings;

import android.graphics.Rect;

/**
 * The touched flag separates touch-to-focus changes from other area updates.
 */
public interface FocusAreaListener {

    /**
     * Called when the area changes.
     *
     * @param area    The changed area.
     * @param touched Touch-to-focus was used.
     */
    void onAreaChanged(Rect area, boolean touched);
}
