/*
 * Declares start, stop and a callback passing a thumbnail bitmap and view type.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Bitmap;

public interface WidgetContentManager {
    void onContentChanged(Bitmap thumbnailView, int viewType);

    void start();

    void stop();
}
