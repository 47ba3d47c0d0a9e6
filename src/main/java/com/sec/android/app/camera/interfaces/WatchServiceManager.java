/*
 * Declares a watch link that starts with a round-screen flag, stops, receives rotated thumbnails
 * and reports back cancel-shooting.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Bitmap;

public interface WatchServiceManager {

    void start(boolean isCircular);

    void stop();

    void notifyThumbnailUpdated(Bitmap thumbnail, int degree, boolean rotate);

    interface WatchEventListener {
        void onWatchEvent(WatchEvent watchEvent);
    }

    enum WatchEvent {
        CANCEL_SHOOTING,
    }
}
